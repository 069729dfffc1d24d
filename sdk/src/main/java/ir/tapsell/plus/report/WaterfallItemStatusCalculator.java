/*
 * Works out which waterfall stage a zone reached and how long that stage took, for the report
 * managers that extend this class. resolveStatus picks a status from the tracker's flags.
 * getStatusDuration turns that status into a time span from the matching pair of timestamps.
 */
package ir.tapsell.plus.report;

import androidx.annotation.NonNull;

import ir.tapsell.plus.model.WaterfallItemStatus;
import ir.tapsell.plus.model.ZoneModelTracker;

abstract class WaterfallItemStatusCalculator {
    /**
     * A closed stage subtracts two stored timestamps: requested at 1000 and filled at 1250 gives
     * Filled 250. Timeout and Requested are still open, so they measure up to the current time in
     * milliseconds. Any constant not listed falls through to 0.
     */
    long getStatusDuration(@NonNull ZoneModelTracker zoneModelTracker, @NonNull WaterfallItemStatus status) {
        switch (status) {
            case Created:
                return 0;
            case ShowError:
                return zoneModelTracker.getShowErrorTimestamp() - zoneModelTracker.getShowTimestamp();
            case Show:
                return zoneModelTracker.getWinTimestamp() - zoneModelTracker.getShowTimestamp();
            case RequestError:
                return zoneModelTracker.getRequestErrorTimestamp() - zoneModelTracker.getRequestTimestamp();
            case Filled:
                return zoneModelTracker.getFillTimestamp() - zoneModelTracker.getRequestTimestamp();
            case Timeout:
                return System.currentTimeMillis() -  zoneModelTracker.getShowTimestamp();
            case Requested:
                return System.currentTimeMillis() -  zoneModelTracker.getRequestTimestamp();
        }
        return 0;
    }

    WaterfallItemStatus resolveStatus(@NonNull ZoneModelTracker zoneModelTracker) {
        // Show state is checked first, so a zone that tried to show is never reported by its
        // request outcome. Within each stage an error outranks success, and when neither is set
        // the result is Timeout or Requested.
        if (zoneModelTracker.hasTriedToShow()) {
            if (zoneModelTracker.hasErrorInShow())
                return WaterfallItemStatus.ShowError;
            else if (zoneModelTracker.hasWin())
                return WaterfallItemStatus.Show;
            else
                return WaterfallItemStatus.Timeout;
        } else {
            if (zoneModelTracker.hasTriedToRequest()) {
                if (zoneModelTracker.hasErrorInRequest())
                    return WaterfallItemStatus.RequestError;
                else if (zoneModelTracker.hasFilled())
                    return WaterfallItemStatus.Filled;
                else
                    return WaterfallItemStatus.Requested;
            } else {
                return WaterfallItemStatus.Created;
            }
        }
    }

}
