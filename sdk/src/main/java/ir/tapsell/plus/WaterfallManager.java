/*
 * Runs one ad request per zone across the configured networks. requestAd either delivers at once
 * when StateManager reports an ad ready, or starts a waterfall: it stamps the start time, arms an
 * overall timeout and picks a mode from WaterfallStore. Each tick asks the network at the current
 * step and then arms a gap timer; if no ad is available when the timer fires, the step advances
 * and the next network is asked. A response stores the ad in ResponseManager and is delivered,
 * sometimes delayed so the first network gets its primary gap time. Errors are counted and one
 * error is delivered once every network has failed. The callback is cleared after use, so each
 * request is answered once.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;

import ir.tapsell.plus.imp.AdNetworkCallback;
import ir.tapsell.plus.imp.admob.AdMobAdapter;
import ir.tapsell.plus.imp.chartboost.ChartBoostAdapter;
import ir.tapsell.plus.imp.unityads.UnityAdsAdapter;
import ir.tapsell.plus.imp.tapsell.TapsellAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.WaterfallAvailable;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;

import java.util.List;

public class WaterfallManager {
    private static WaterfallManager instance;
    /**
     * Created with the Looper of the thread that first calls getInstance; every timer and delayed
     * delivery below runs on that thread.
     */
    private final Handler handler = new Handler();

    public static WaterfallManager getInstance() {
        if (instance == null) {
            TapsellLog.debug(false, "WaterfallManager", "make instance");
            instance = new WaterfallManager();
        }
        return instance;
    }

    public void requestAd(final Activity activity, final AdRequest adRequest) {
        TapsellLog.debug(false, "WaterfallManager", "request");
        // Results other than these two cases do nothing here.
        switch (StateManager.getInstance().beginRequest(adRequest.zoneId)) {
            case IS_READY:
                deliverResponse(adRequest);
                break;

            case SEND_REQUEST:
                runWaterfall(activity, adRequest);
                break;
        }
    }

    private void runWaterfall(Activity activity, AdRequest adRequest) {
        TapsellLog.debug(false, "WaterfallManager", "run waterFall");
        // Must be set before any network is asked, because scheduleDelivery measures elapsed time
        // from it.
        markRequestStart(adRequest);
        // Armed before getWaterfallMode loads anything. getTimeout reads memory only, so a zone
        // with nothing loaded yet gets the 10000 ms default.
        startTimeoutTimer(adRequest);
        WaterfallAvailable mode =
                WaterfallStore.getInstance().getWaterfallMode(adRequest.zoneId);
        switch (mode) {
            case TAPSELL:
                requestTapsell(activity, adRequest);
                break;

            case WATERFALL:
                tickWaterfall(activity, adRequest);
                break;

            case NONE:
                deliverError(adRequest, "No ad available");
                break;
        }
    }

    private void startTimeoutTimer(final AdRequest adRequest) {
        TapsellLog.debug(false, "WaterfallManager", "start timeout timer");
        handler.postDelayed(
                () -> onTimeout(adRequest),
                WaterfallStore.getInstance().getTimeout(adRequest.zoneId));
    }

    private void onTimeout(AdRequest adRequest) {
        // A zone already finished or delivered ignores the timer. Otherwise the "Time out" error
        // also clears the zone's state.
        if (StateManager.getInstance().isFinished(adRequest.zoneId) ||
                StateManager.getInstance().isDelivered(adRequest.zoneId)) {
            return;
        }
        deliverError(adRequest, "Time out");
    }

    private void markRequestStart(AdRequest adRequest) {
        long now = System.currentTimeMillis();
        TapsellLog.debug(false, "WaterfallManager", "start request " + now);
        adRequest.requestTime = now;
    }

    private void tickWaterfall(Activity activity, AdRequest adRequest) {
        TapsellLog.debug(false, "WaterfallManager", "waterFall tick");
        final ZoneModel zone = WaterfallStore.getInstance()
                .getZoneModel(
                        adRequest.zoneId,
                        StateManager.getInstance().getStep(adRequest.zoneId));
        // With no waterfall or an empty one, this falls back to Tapsell and returns without a gap
        // timer, so the waterfall does not advance.
        if (zone == null) {
            requestTapsell(activity, adRequest);
            TapsellLog.error("WaterfallManager", "zone Model is null");
            return;
        }

        switch (zone.getName()) {
            case TAPSELL:
                // Only the Tapsell path receives the whole ZoneModel; the other networks get just
                // their own zone id.
                adRequest.zone = zone;
                requestTapsell(activity, adRequest);
                break;

            case UNITY_ADS:
                requestUnityAds(activity, adRequest, zone.getZoneId());
                break;

            case AD_MOB:
                requestAdMob(activity, adRequest, zone.getZoneId());
                break;

            case CHART_BOOST:
                requestChartBoost(activity, adRequest, zone.getZoneId());
                break;

            // Nothing is requested for an unknown network, but the gap timer below still runs, so
            // the waterfall moves past this step.
            case UNKNOWN:
                TapsellLog.error("WaterfallManager", "UNKNOWN AD Network");
                break;
        }

        // For example, a gapTime of 3000 calls checkTtl 3 s after this network was asked.
        startGapTimer(activity, adRequest, zone.getGapTime());
    }

    private void requestTapsell(Activity activity, final AdRequest adRequest) {
        TapsellLog.debug(false, "WaterfallManager", "tapsell request");
        Application application = activity.getApplication();
        TapsellAdapter.getInstance(application).requestAd(activity,
                adRequest,
                new AdNetworkCallback() {
                    @Override
                    public void onResponse(AdNetworkEnum adNetwork) {
                        onNetworkResponse(adRequest, adNetwork);
                    }

                    @Override
                    public void onError(String error) {
                        onNetworkError(adRequest, error);
                    }
                });
    }

    private void requestUnityAds(Activity activity, final AdRequest adRequest, String zoneId) {
        TapsellLog.debug(false, "WaterfallManager", "unityAds request");
        UnityAdsAdapter.getInstance(activity).requestAd(adRequest,
                zoneId,
                new AdNetworkCallback() {
                    @Override
                    public void onResponse(AdNetworkEnum adNetwork) {
                        onNetworkResponse(adRequest, adNetwork);
                    }

                    @Override
                    public void onError(String error) {
                        onNetworkError(adRequest, error);
                    }
                });
    }

    private void requestAdMob(Activity activity, final AdRequest adRequest, String zoneId) {
        TapsellLog.debug(false, "WaterfallManager", "adMob request");
        AdMobAdapter.getInstance(activity.getApplication()).requestAd(activity,
                adRequest,
                zoneId,
                new AdNetworkCallback() {
                    @Override
                    public void onResponse(AdNetworkEnum adNetwork) {
                        onNetworkResponse(adRequest, adNetwork);
                    }

                    @Override
                    public void onError(String error) {
                        onNetworkError(adRequest, error);
                    }
                });
    }

    private void requestChartBoost(Activity activity, final AdRequest adRequest, String zoneId) {
        TapsellLog.debug(false, "WaterfallManager", "chartBoost request");
        ChartBoostAdapter.getInstance(activity)
                .requestAd(adRequest,
                        zoneId,
                        new AdNetworkCallback() {
                            @Override
                            public void onResponse(AdNetworkEnum adNetwork) {
                                onNetworkResponse(adRequest, adNetwork);
                            }

                            @Override
                            public void onError(String error) {
                                onNetworkError(adRequest, error);
                            }
                        });
    }

    private void startGapTimer(Activity activity, final AdRequest adRequest, long gapTime) {
        TapsellLog.debug(false, "WaterfallManager", "start timer");
        handler.postDelayed(() -> checkTtl(activity, adRequest), gapTime);
    }

    // Moves on to the next network of the waterfall unless an ad is already available.
    private void checkTtl(Activity activity, AdRequest adRequest) {
        TapsellLog.debug(false, "WaterfallManager", "check Ttl");
        if (ResponseManager.getInstance().isAvailable(adRequest.zoneId)) {
            return;
        }

        // The next network is tried only when incrementStep reports true; otherwise the chain
        // stops and the timeout or error count decides the outcome.
        if (StateManager.getInstance().incrementStep(adRequest.zoneId)) {
            tickWaterfall(activity, adRequest);
        }
    }

    private void onNetworkResponse(AdRequest adRequest, AdNetworkEnum adNetwork) {
        TapsellLog.debug(false, "WaterfallManager", "ad network response");
        // Banners are delivered and cleared at once, skipping the finished check and
        // ResponseManager.
        if (adRequest.adType == AdTypeEnum.STANDARD_BANNER) {
            deliverResponse(adRequest);
            clearState(adRequest);
            return;
        }

        // A network answering after the request has finished, by timeout or error, is ignored.
        if (StateManager.getInstance().isFinished(adRequest.zoneId)) {
            TapsellLog.debug(false, "WaterfallManager", "request expired");
            return;
        }

        ResponseManager.getInstance().putAvailableAd(adRequest.zoneId, adRequest.adType, adNetwork);
        scheduleDelivery(adRequest, adNetwork);
    }

    // Delivers at once if the primary network answered or its gap time has passed, else waits for it.
    private void scheduleDelivery(AdRequest adRequest, AdNetworkEnum adNetwork) {
        WaterfallModel waterfallModel = WaterfallStore.getInstance().getWaterfall(adRequest.zoneId);
        // No in-memory waterfall means Tapsell mode, so the response is delivered directly. With
        // an empty list nothing is delivered here.
        if (waterfallModel == null) {
            deliverResponse(adRequest);
            return;
        }

        if (waterfallModel.getWaterfall().size() == 0) {
            return;
        }

        ZoneModel responseZoneModel = waterfallModel.getWaterfall().get(0);
        // The first entry is the primary network; its response never waits.
        if (responseZoneModel.getName() == adNetwork) {
            deliverResponse(adRequest);
            return;
        }

        // For example, with a primary gap time of 2000 ms, a second network answering after 500 ms
        // is delivered 1500 ms later; one answering after 2500 ms is delivered at once.
        long elapsedTime = System.currentTimeMillis() - adRequest.requestTime;
        if (elapsedTime > waterfallModel.getPrimaryGapTime()) {
            deliverResponse(adRequest);
            return;
        }

        handler.postDelayed(
                () -> deliverResponse(adRequest),
                waterfallModel.getPrimaryGapTime() - elapsedTime
        );
    }

    private void deliverResponse(AdRequest adRequest) {
        TapsellLog.debug(false, "WaterfallManager", "deliver response");
        // Marking the zone delivered makes the pending timeout a no-op. State is not cleared here,
        // except on the banner path.
        StateManager.getInstance().markDelivered(adRequest.zoneId);
        if (adRequest.callback != null) {
            adRequest.callback.response();
        }
        // A second delivery for the same request, such as the primary answering during the wait,
        // only re-marks the zone and calls nothing.
        adRequest.callback = null;
    }

    private void onNetworkError(AdRequest adRequest, String error) {
        TapsellLog.error("WaterfallManager", "ad network error " + error);
        // Counted per zone in ResponseManager. For example, with 3 networks the third error
        // delivers the failure; with no waterfall the first error does.
        int count = ResponseManager.getInstance().incrementErrorCount(adRequest.zoneId);
        List<ZoneModel> waterfall = WaterfallStore.getInstance().getZones(adRequest.zoneId);

        int networkCount = waterfall == null ? 0 : waterfall.size();

        if (count >= networkCount) {
            deliverError(adRequest, "All ad networks returned the error");
        }
    }

    private void deliverError(AdRequest adRequest, String error) {
        TapsellLog.debug(false, "WaterfallManager", "deliver error " + error);
        // State is cleared before the callback runs. Nulling the callback afterwards keeps a later
        // timeout or error from calling it again.
        clearState(adRequest);
        if (adRequest.callback != null) {
            adRequest.callback.error(error);
            adRequest.callback = null;
        }
    }

    private void clearState(AdRequest adRequest) {
        TapsellLog.debug(false, "WaterfallManager", "clear state");
        ResponseManager.getInstance().clear(adRequest.zoneId);
        StateManager.getInstance().markFinished(adRequest.zoneId);
    }
}
