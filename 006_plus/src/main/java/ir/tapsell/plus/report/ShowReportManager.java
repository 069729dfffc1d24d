/*
 * Builds the same per-zone report as the request-side manager from show-stage data and posts it to
 * the impression-event endpoint. Each non-null tracker yields one item. Its status and duration
 * come from the inherited calculator, and its message and error code come from the tracker's
 * show-side fields. The post is enqueued and its outcome ignored, so nothing here learns whether
 * it arrived.
 */
package ir.tapsell.plus.report;

import androidx.annotation.Nullable;

import ir.tapsell.plus.DebugLogger;
import ir.tapsell.plus.model.WaterfallItemStatus;
import ir.tapsell.plus.model.WaterfallReportModel;
import ir.tapsell.plus.model.WaterfallViewInfo;
import ir.tapsell.plus.model.ZoneModelTracker;
import ir.tapsell.plus.network.WebServices;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * this calculate the result based on the tracking data and report it to server
 */
public class ShowReportManager extends WaterfallItemStatusCalculator {



    public void sendReport(@Nullable String requestId, @Nullable LinkedHashMap<String, ZoneModelTracker> zoneList) {
        DebugLogger.logInfo(false, "ShowReportManager", "sendReport() Called.");
        WaterfallReportModel waterfallReportModel = buildReportModel(zoneList);
        // Null becomes "", which gives a URL ending in "/event/impression/".
        String requestIdOrEmpty = requestId == null ? "" : requestId;
        WebServices.sendImpressionEvent(requestIdOrEmpty, waterfallReportModel);
    }

    WaterfallReportModel buildReportModel(@Nullable LinkedHashMap<String, ZoneModelTracker> zoneList) {
        ArrayList<WaterfallViewInfo> waterfallViewInfoList = new ArrayList<>();
        // Items follow the map's insertion order. A null map or all-null values still send a
        // report, with an empty item list.
        if (zoneList != null) for (Map.Entry<String, ZoneModelTracker> entry : zoneList.entrySet()) {
            ZoneModelTracker zoneModelTracker = entry.getValue();
            if (zoneModelTracker != null) {
                // The status is computed once and passed to getStatusDuration, so a Timeout item's
                // duration is measured against the clock at this moment.
                WaterfallItemStatus status = resolveStatus(zoneModelTracker);
                WaterfallViewInfo info = WaterfallViewInfo.WaterfallViewInfoBuilder.aWaterfallViewInfo(
                        getStatusDuration(zoneModelTracker, status),
                        zoneModelTracker.getAdNetworkEnum(),
                        status
                )
                        .withMessage(zoneModelTracker.getShowErrorMessage())
                        .withErrorCode(zoneModelTracker.getShowErrorCode()).build();
                waterfallViewInfoList.add(info);
            }
        }
        return new WaterfallReportModel(waterfallViewInfoList);
    }
}
