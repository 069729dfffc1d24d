/*
 * Shared logic for waterfall reports. resolveStatus works out, from a tracker's flags, how far one
 * ad network's attempt got. calculateDuration measures that stage from the tracker's timestamps.
 * Both subclasses call resolveStatus first and pass its result into calculateDuration.
 */
package ir.tapsell.plus.report;

import androidx.annotation.NonNull;

import ir.tapsell.plus.model.WaterfallItemStatus;
import ir.tapsell.plus.model.ZoneModelTracker;

abstract class ReportManagerBase {

    /**
     * Returns the stage's end timestamp minus its start timestamp. For the open stages, Timeout
     * and Requested, the end is the current time in milliseconds. Created and any other status
     * give 0. Example: requestTimestamp 1000 and fillTimestamp 1350 give 350 for Filled.
     */
    long calculateDuration(@NonNull ZoneModelTracker zoneModelTracker, @NonNull WaterfallItemStatus resolvedStatus) {
        switch (resolvedStatus) {
            case Timeout:
                return System.currentTimeMillis() - zoneModelTracker.getShowTimestamp();
            case Show:
                return zoneModelTracker.getWinTimestamp() - zoneModelTracker.getShowTimestamp();
            case ShowError:
                return zoneModelTracker.getShowErrorTimestamp() - zoneModelTracker.getShowTimestamp();
            case Filled:
                return zoneModelTracker.getFillTimestamp() - zoneModelTracker.getRequestTimestamp();
            case Requested:
                return System.currentTimeMillis() - zoneModelTracker.getRequestTimestamp();
            case RequestError:
                return zoneModelTracker.getRequestErrorTimestamp() - zoneModelTracker.getRequestTimestamp();
            default:
                return 0;
        }

    }

    /**
     * Show flags are checked before request flags, so a tracker that tried both is reported by its
     * show outcome. Within a stage an error beats success, and neither gives the open status,
     * Timeout or Requested. A tracker that tried neither is Created.
     */
    WaterfallItemStatus resolveStatus(@NonNull ZoneModelTracker zoneModelTracker) {
        if (zoneModelTracker.hasTriedToShow()) {
            if (zoneModelTracker.hasErrorInShow()) {
                return WaterfallItemStatus.ShowError;
            } else if (zoneModelTracker.hasWin()) {
                return WaterfallItemStatus.Show;
            } else {
                return WaterfallItemStatus.Timeout;
            }
        } else if (zoneModelTracker.hasTriedToRequest()) {
            if (zoneModelTracker.hasErrorInRequest()) {
                return WaterfallItemStatus.RequestError;
            } else if (zoneModelTracker.hasFilled()) {
                return WaterfallItemStatus.Filled;
            } else {
                return WaterfallItemStatus.Requested;
            }
        } else {
            return WaterfallItemStatus.Created;
        }
    }
}
