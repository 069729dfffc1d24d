/*
 * Records, per zone and per network, how long a waterfall request took and how it ended, and sends
 * one report per zone when a network wins. startRequest creates timing stats, onResponse and
 * onError update them only if a start was recorded, and onWin marks the winner. Each win gathers
 * the stats of the four known networks for that zone into a ReportModel, removing them from the
 * map. The report is posted under the request id of the zone's stored waterfall. If no waterfall
 * is stored, the report is dropped, but the stats are still removed.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.api.ApiClient;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.ReportModel;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.WaterfallReportModel;

import java.util.HashMap;
import java.util.Random;

public class ReportManager {

    /**
     * Keys are the zone id followed directly by the enum name, e.g. zone "z1" with AD_MOB gives
     * "z1AD_MOB".
     */
    private HashMap<String, WaterfallRequestStats> requestTimers = new HashMap<>();

    private Random random;

    private static ReportManager instance = null;

    public static ReportManager getInstance() {
        if (instance == null) {
            TapsellLog.debug(false, "ReportManager", "make instance");
            instance = new ReportManager();
        }
        return instance;
    }

    private ReportManager() {
        random = new Random();
    }


    public void startRequest(String zoneId, AdNetworkEnum adNetworkEnum) {
        TapsellLog.debug(false, "ReportManager", "new request");
        WaterfallRequestStats stats = new WaterfallRequestStats();
        stats.start();
        // A second start for the same zone and network replaces the earlier stats, so the timing
        // restarts.
        requestTimers.put(zoneId + adNetworkEnum.name(), stats);
    }

    public void onResponse(String zoneId, AdNetworkEnum adNetworkEnum) {
        TapsellLog.debug(false, "ReportManager", "response");
        WaterfallRequestStats stats = requestTimers.get(zoneId + adNetworkEnum.name());
        if (stats == null) {
            return;
        }
        stats.markFilled();
    }

    public void onError(String zoneId, AdNetworkEnum adNetworkEnum, String message) {
        TapsellLog.debug(false, "ReportManager", "error");
        WaterfallRequestStats stats = requestTimers.get(zoneId + adNetworkEnum.name());
        if (stats == null) {
            return;
        }
        stats.markFailed(message);
    }

    public void onWin(String zoneId, AdNetworkEnum adNetworkEnum) {
        TapsellLog.debug(false, "ReportManager", "win");
        WaterfallRequestStats stats = requestTimers.get(zoneId + adNetworkEnum.name());
        if (stats == null) {
            TapsellLog.debug(false, "ReportManager", "request time is null");
            // A win with no recorded start still gets reported, with responseTime -1 and isFilled
            // false.
            stats = new WaterfallRequestStats();
            requestTimers.put(zoneId + adNetworkEnum.name(), stats);
        }
        stats.markWin();
        sendReport(zoneId);
    }

    private void sendReport(String zoneId) {
        TapsellLog.debug(false, "ReportManager", "make report");
        ReportModel reportModel = new ReportModel(random.nextInt());
        bindAdNetworkData(zoneId, AdNetworkEnum.TAPSELL, reportModel);
        bindAdNetworkData(zoneId, AdNetworkEnum.CHART_BOOST, reportModel);
        bindAdNetworkData(zoneId, AdNetworkEnum.AD_MOB, reportModel);
        bindAdNetworkData(zoneId, AdNetworkEnum.UNITY_ADS, reportModel);
        submitReport(zoneId, reportModel);
    }

    private void bindAdNetworkData(String zoneId, AdNetworkEnum adNetworkEnum, ReportModel reportModel) {
        TapsellLog.debug(false, "ReportManager", "bind ad network data: " + adNetworkEnum.name());
        // Removing here means each network's stats go into at most one report, and a network that
        // never started is left out of the waterfall list.
        WaterfallRequestStats requestStats = requestTimers.remove(zoneId + adNetworkEnum.name());
        if (requestStats == null) {
            return;
        }
        WaterfallReportModel waterfallReportModel = new WaterfallReportModel();
        waterfallReportModel.adNetwork = adNetworkEnum;
        waterfallReportModel.responseTime = requestStats.responseTime;
        waterfallReportModel.isFilled = requestStats.isFilled;
        waterfallReportModel.isWin = requestStats.isWin;
        waterfallReportModel.message = requestStats.message;
        reportModel.waterfall.add(waterfallReportModel);
    }

    private void submitReport(String zoneId, ReportModel reportModel) {
        TapsellLog.debug(false, "ReportManager", "send report");
        // The request id comes from the waterfall the server sent for this zone, which ties the
        // report to that request.
        WaterfallModel waterfallModel = WaterfallStore.getInstance().getWaterfall(zoneId);
        if (waterfallModel == null) {
            return;
        }
        ApiClient.sendReport(waterfallModel.getRequestId(), reportModel);
    }
}
