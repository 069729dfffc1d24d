/*
 * Turns the per-zone tracking of one waterfall request into a report of request outcomes and posts
 * it to the request-event endpoint. sendReport builds the model and hands it to WebServices, which
 * enqueues the post without reading any reply. Each zone's status and duration come from the
 * inherited calculator, and its message and error code come from the tracker's request-side
 * fields.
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

public class RequestReportManager extends WaterfallItemStatusCalculator {



    public void sendReport(@Nullable String requestId, @Nullable LinkedHashMap<String, ZoneModelTracker> zoneList) {
        DebugLogger.logInfo(false, "RequestReportManager", "sendReport() Called.");
        WaterfallReportModel waterfallReportModel = buildReportModel(zoneList);
        // A null id is sent as "", so the URL ends in "/event/request/".
        String requestIdOrEmpty = requestId == null ? "" : requestId;
        WebServices.sendRequestEvents(requestIdOrEmpty, waterfallReportModel);

    }

    WaterfallReportModel buildReportModel(@Nullable LinkedHashMap<String, ZoneModelTracker> zoneList) {
        ArrayList<WaterfallViewInfo> waterfallViewInfoList = new ArrayList<>();
        // Zones are reported in the LinkedHashMap's insertion order. A null map or null values
        // produce fewer items, down to an empty list that is still sent.
        if (zoneList != null) for (Map.Entry<String, ZoneModelTracker> entry : zoneList.entrySet()) {
            ZoneModelTracker zoneModelTracker = entry.getValue();
            if (zoneModelTracker != null) {
                // The status is resolved once and reused for the duration, so both describe the
                // same stage.
                WaterfallItemStatus status = resolveStatus(zoneModelTracker);
                WaterfallViewInfo info = WaterfallViewInfo.WaterfallViewInfoBuilder.aWaterfallViewInfo(
                        getStatusDuration(zoneModelTracker, status),
                        zoneModelTracker.getAdNetworkEnum(),
                        status
                )
                        .withMessage(zoneModelTracker.getRequestErrorMessage())
                        .withErrorCode(zoneModelTracker.getRequestErrorCode()).build();
                waterfallViewInfoList.add(info);
            }
        }
        return new WaterfallReportModel(waterfallViewInfoList);
    }
}
