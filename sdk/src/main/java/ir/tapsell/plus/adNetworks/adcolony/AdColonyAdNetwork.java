/*
 * Connects the AdColony SDK to the ad-network framework and tags itself as the AD_COLONY network.
 * Whenever a zone's rewarded video, interstitial or standard banner is reset, it registers a fresh
 * AdColony adapter for that zone. Each adapter gets the AdColonyAppOptions read from the network
 * handle at that moment. Request and show support depend only on whether the AdColony SDK class
 * can be found at runtime.
 */
package ir.tapsell.plus.adNetworks.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColonyAppOptions;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdNetworkBase;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

public class AdColonyAdNetwork extends AdNetworkBase {
    AdColonyAppOptions appOptions;

    public AdColonyAdNetwork() {
        super();
        setAdNetwork(AdNetworkEnum.AD_COLONY);
    }

    @Override
    public void resetRewardedVideo(String zoneLocalId) {
        super.resetRewardedVideo(zoneLocalId);
        // The cast assumes the handle's options are AdColonyAppOptions; anything else throws
        // ClassCastException here, before any adapter is registered. The field holds whatever the
        // most recent reset read.
        appOptions = (AdColonyAppOptions) getNetworkHandle().getOptions();
        registerAdapter(zoneLocalId, new AdColonyRewardedVideoAd(appOptions));
    }

    @Override
    public void resetInterstitial(String zoneLocalId) {
        super.resetInterstitial(zoneLocalId);
        appOptions = (AdColonyAppOptions) getNetworkHandle().getOptions();
        registerAdapter(zoneLocalId, new AdColonyInterstitialAd(appOptions));
    }

    @Override
    public void resetStandardBanner(String zoneLocalId) {
        super.resetStandardBanner(zoneLocalId);
        appOptions = (AdColonyAppOptions) getNetworkHandle().getOptions();
        registerAdapter(zoneLocalId, new AdColonyStandardBannerAd(appOptions));
    }

    @Override
    public boolean isRequestSupported(Activity activity, AdRequestParameters requestParameters, AdNetworkListener adNetworkListener) {
        // Only the SDK's presence is checked; the activity, parameters and listener are ignored. A
        // missing SDK is logged here but, unlike on the show path, not sent as an error report.
        if (!AndroidUtils.isClassAvailable("com.adcolony.sdk.AdColony")) {
            Logger.logError("AdColonyImp", "adcolony imp error");
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowSupported(Activity activity, ShowParameter showParameter) {
        if (!AndroidUtils.isClassAvailable("com.adcolony.sdk.AdColony")) {
            Logger.logError("AdColonyImp", "adcolony imp error");
            // At show time a missing SDK is also sent as a PLUS_SHOW_ERROR report, using the given
            // activity.
            WebServices.sendErrorReport(activity, "adcolony imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }
}
