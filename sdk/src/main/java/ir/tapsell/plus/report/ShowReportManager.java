/*
 * Builds and sends the waterfall report for the ad show stage. sendReport turns the map of
 * trackers into a WaterfallReportModel through buildReport and posts it with
 * WebServices.sendImpressionEvent. Each tracker becomes one WaterfallViewInfo with its resolved
 * status, its duration and the show error message and code.
 */
package ir.tapsell.plus.report;

import androidx.annotation.Nullable;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.model.WaterfallItemStatus;
import ir.tapsell.plus.model.WaterfallReportModel;
import ir.tapsell.plus.model.WaterfallViewInfo;
import ir.tapsell.plus.model.ZoneModelTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ShowReportManager extends ReportManagerBase {

    /**
     * A null requestId is sent as an empty string, and a null map produces a report with an empty
     * list.
     */
    public void sendReport(@Nullable String requestId, @Nullable LinkedHashMap<String, ZoneModelTracker> trackerHashMap) {
        Logger.log(false, "ShowReportManager", "sendReport() Called.");
        WaterfallReportModel waterfallReportModel = buildReport(trackerHashMap);
        if (requestId == null) requestId = "";
        WebServices.sendImpressionEvent(requestId, waterfallReportModel);
    }

    /**
     * Walks the LinkedHashMap in insertion order, so the entries follow the order the trackers
     * were added. Keys are ignored and null values skipped, so the list can be shorter than the
     * map. For example, three entries with one null value give two items.
     */
    WaterfallReportModel buildReport(@Nullable LinkedHashMap<String, ZoneModelTracker> trackerHashMap) {

        final ArrayList<WaterfallViewInfo> list = new ArrayList<>();
        if (trackerHashMap != null) {
            final Set<Map.Entry<String, ZoneModelTracker>> entrySet = trackerHashMap.entrySet();
            for (Map.Entry<String, ZoneModelTracker> entry : entrySet) {
                final ZoneModelTracker zoneModelTracker = entry.getValue();
                if (zoneModelTracker != null) {
                    final WaterfallItemStatus resolvedStatus = resolveStatus(zoneModelTracker);
                    long duration = calculateDuration(zoneModelTracker, resolvedStatus);
                    // The show error message and code are attached whatever the status is, even
                    // for request statuses.
                    final WaterfallViewInfo info = WaterfallViewInfo.WaterfallViewInfoBuilder.aWaterfallViewInfo(duration, zoneModelTracker.getAdNetworkEnum(), resolvedStatus)
                            .withMessage(zoneModelTracker.getShowErrorMessage())
                            .withErrorCode(zoneModelTracker.getShowErrorCode())
                            .build();
                    list.add(info);
                }
            }
        }
        return new WaterfallReportModel(list);
    }
}
