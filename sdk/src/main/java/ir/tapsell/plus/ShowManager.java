/*
 * Shows a zone's ad with the first network in its waterfall that has already loaded one. The
 * ResponseManager record of loaded networks decides availability. The stored waterfall from
 * WaterfallStore fixes the order of networks tried, and without one only Tapsell is tried. A
 * successful show reports the winner to ReportManager. Every ending, success or error, clears the
 * zone in ResponseManager and marks it finished in StateManager, so the next load starts fresh.
 */
package ir.tapsell.plus;

import android.app.Activity;

import ir.tapsell.plus.imp.admob.AdMobAdapter;
import ir.tapsell.plus.imp.chartboost.ChartBoostAdapter;
import ir.tapsell.plus.imp.unity.UnityAdsAdapter;
import ir.tapsell.plus.imp.tapsell.TapsellAdapter;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AvailableAds;
import ir.tapsell.plus.model.ZoneModel;

import java.util.List;

public class ShowManager {

    private static ShowManager instance;

    public static ShowManager getInstance() {
        if (instance == null) {
            TapsellLog.debug(false, "ShowManager", "make instance");
            instance = new ShowManager();
        }
        return instance;
    }


    public void show(Activity activity, ShowRequest req) {
        TapsellLog.debug(false, "ShowManager", "show");
        // The availability check makes sure getAvailableAds returns non-null further down.
        if (ResponseManager.getInstance().isAvailable(req.zoneId)) {
            showWaterfall(activity, req);
        } else {
            deliverError(req, "Ad is not ready");
        }
    }

    private void showWaterfall(Activity activity, ShowRequest req) {
        TapsellLog.debug(false, "ShowManager", "show waterFall");
        List<ZoneModel> newWaterfall = WaterfallStore.getInstance().getZones(req.zoneId);
        // With no stored zone list, only Tapsell is tried from the loaded networks. State is
        // cleared after the attempt, and the listener gets an error when Tapsell has no ad.
        if (newWaterfall == null) {
            //no new waterfall -> my waterfall
            AvailableAds availableAdNetworks = ResponseManager.getInstance().getAvailableAds(req.zoneId);
            if (!showTapsell(activity, req, availableAdNetworks)) {
                deliverError(req, "Ad is not ready");
                return;
            }

            //remove zone from caches
            clearState(req);
            return;
        } else if (newWaterfall.size() == 0) {
            deliverError(req, "can't find ad network in new waterfall");
            return;
        } else
            for (int i = 0; i < newWaterfall.size(); i++) {
                if (showZone(activity, req, newWaterfall.get(i))) {
                    clearState(req);
                    return;
                }
            }
        // Reached when every network in the waterfall was tried and none had a loaded ad.
        deliverError(req, "can't find ad network in new waterfall");
    }

    /**
     * Only Tapsell can supply a native banner. On any failure, a banner object flagged with the
     * error message is returned instead of null, after the listener has been notified.
     */
    public TapsellPlusNativeBanner getNativeBanner(Activity activity, ShowRequest req) {
        TapsellLog.debug(false, "ShowManager", "get native object");
        if (ResponseManager.getInstance().isAvailable(req.zoneId)) {
            AvailableAds ads = ResponseManager.getInstance().getAvailableAds(req.zoneId);
            // Only whether the key is present matters; the Boolean value itself is never checked.
            Boolean adNetworkToShow = ads.availableAdNetwork.get(AdNetworkEnum.TAPSELL);

            TapsellPlusNativeBanner nativeObject;
            if (adNetworkToShow != null) {
                TapsellAdapter tapsellAdapter = TapsellAdapter.getInstance(activity.getApplication());
                nativeObject = tapsellAdapter.getNativeBanner(activity, req);
                ReportManager.getInstance().onWin(req.zoneId, AdNetworkEnum.TAPSELL);
                clearState(req);
                return nativeObject;
            } else {
                //deliver error
                deliverError(req, "can't find ad network in new waterfall");
                // deliverError has already cleared the zone and notified the listener; the
                // returned object carries the same message to the caller.
                nativeObject = new TapsellPlusNativeBanner(true, "can't find ad network in new waterfall");
            }
            return nativeObject;
        } else {
            //deliver error
            deliverError(req, "Ad is not ready");
            return new TapsellPlusNativeBanner(true, "Ad is not ready");
        }
    }

    private boolean showZone(Activity activity, ShowRequest req, ZoneModel newWaterfallNetwork) {
        TapsellLog.debug(false, "ShowManager", "find available ad network");
        AvailableAds availableAdNetworks = ResponseManager.getInstance().getAvailableAds(req.zoneId);
        switch (newWaterfallNetwork.getName()) {
            case TAPSELL:
                // Only the Tapsell path gets the zone model on the request; the other adapters get
                // the network's zone id as an argument.
                req.zone = newWaterfallNetwork;
                return showTapsell(activity, req, availableAdNetworks);
            case UNITY_ADS:
                return showUnityAds(activity, req, newWaterfallNetwork, availableAdNetworks);
            case AD_MOB:
                return showAdMob(activity, req, newWaterfallNetwork, availableAdNetworks);
            case CHART_BOOST:
                return showChartBoost(activity, req, newWaterfallNetwork, availableAdNetworks);
            case UNKNOWN:
                TapsellLog.error("ShowManager", "UNKNOWN AD Network");
                return false;
        }
        // Reached for any enum value that has no case above.
        return false;
    }

    private boolean showTapsell(Activity activity, ShowRequest req, AvailableAds availableAdNetworks) {
        TapsellLog.debug(false, "ShowManager", "show tapsell");
        // availableAdNetworks must be non-null here, which holds because callers only get here
        // after isAvailable succeeded.
        Boolean adNetworkToShow = availableAdNetworks.availableAdNetwork.get(AdNetworkEnum.TAPSELL);
        if (adNetworkToShow != null) {
            TapsellAdapter tapsellAdapter = TapsellAdapter.getInstance(activity.getApplication());
            tapsellAdapter.show(activity, req, availableAdNetworks.adType);
            // Reporting the win after the show call triggers ReportManager to build and send the
            // zone's report.
            ReportManager.getInstance().onWin(req.zoneId, AdNetworkEnum.TAPSELL);
            return true;
        }
        return false;
    }

    private boolean showUnityAds(Activity activity, ShowRequest req, ZoneModel newWaterfallNetwork, AvailableAds availableAdNetworks) {
        TapsellLog.debug(false, "ShowManager", "show unityAds");
        Boolean adNetworkToShow = availableAdNetworks.availableAdNetwork.get(AdNetworkEnum.UNITY_ADS);
        if (adNetworkToShow != null) {
            UnityAdsAdapter unityAdsAdapter = UnityAdsAdapter.getInstance(activity);
            unityAdsAdapter.show(activity, req, newWaterfallNetwork.getZoneId(), availableAdNetworks.adType);
            ReportManager.getInstance().onWin(req.zoneId, AdNetworkEnum.UNITY_ADS);
            return true;
        }
        return false;
    }

    private boolean showAdMob(Activity activity, ShowRequest req, ZoneModel newWaterfallNetwork, AvailableAds availableAdNetworks) {
        TapsellLog.debug(false, "ShowManager", "show AdMob");
        Boolean adNetworkToShow = availableAdNetworks.availableAdNetwork.get(AdNetworkEnum.AD_MOB);
        if (adNetworkToShow != null) {
            AdMobAdapter adMobAdapter = AdMobAdapter.getInstance(activity.getApplication());
            adMobAdapter.show(activity, req, newWaterfallNetwork.getZoneId(), availableAdNetworks.adType);
            ReportManager.getInstance().onWin(req.zoneId, AdNetworkEnum.AD_MOB);
            return true;
        }
        return false;
    }

    private boolean showChartBoost(Activity activity, ShowRequest req, ZoneModel newWaterfallNetwork, AvailableAds availableAdNetworks) {
        TapsellLog.debug(false, "ShowManager", "show ChartBoost");
        Boolean adNetworkToShow = availableAdNetworks.availableAdNetwork.get(AdNetworkEnum.CHART_BOOST);
        if (adNetworkToShow != null) {
            ChartBoostAdapter chartBoostAdapter = ChartBoostAdapter.getInstance(activity);
            chartBoostAdapter.show(activity, req, newWaterfallNetwork.getZoneId(), availableAdNetworks.adType);
            ReportManager.getInstance().onWin(req.zoneId, AdNetworkEnum.CHART_BOOST);
            return true;
        }
        return false;
    }

    private void deliverError(ShowRequest req, String message) {
        TapsellLog.debug(false, "ShowManager", "deliver error " + message);
        // State is cleared before the listener runs, so a load started from onError finds the zone
        // finished rather than in request.
        clearState(req);
        if (req.listener != null) {
            req.listener.onError(message);
            req.listener = null; // preventing any further error
        }
    }

    private void clearState(ShowRequest req) {
        TapsellLog.debug(false, "ShowManager", "clear state");
        // Together these end the zone's cycle: loaded ads are forgotten and a later beginRequest
        // will ask for new ads.
        ResponseManager.getInstance().clear(req.zoneId);
        StateManager.getInstance().markFinished(req.zoneId);
    }
}
