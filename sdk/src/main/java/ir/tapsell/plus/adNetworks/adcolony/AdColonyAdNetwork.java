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
    /**
     * Overwritten from the network handle on every reset. Each adapter keeps the options it was
     * built with.
     */
    AdColonyAppOptions appOptions;

    public AdColonyAdNetwork() {
        super();
        setAdNetwork(AdNetworkEnum.AD_COLONY);
    }

    /**
     * The handle's options must be AdColonyAppOptions, or the cast throws. A new adapter replaces
     * any previous one for this zone.
     */
    @Override
    public void resetRewardedVideo(String adColonyZoneId) {
        super.resetRewardedVideo(adColonyZoneId);
        appOptions = (AdColonyAppOptions) getNetworkHandle().getOptions();
        AdColonyRewardedVideoAd adColonyRewardedVideoAd = new AdColonyRewardedVideoAd(appOptions);
        registerAdapter(adColonyZoneId, adColonyRewardedVideoAd);
    }

    @Override
    public void resetInterstitial(String adColonyZoneId) {
        super.resetInterstitial(adColonyZoneId);
        appOptions = (AdColonyAppOptions) getNetworkHandle().getOptions();
        AdColonyInterstitialAd adColonyInterstitialAd = new AdColonyInterstitialAd(appOptions);
        registerAdapter(adColonyZoneId, adColonyInterstitialAd);
    }

    @Override
    public void resetStandardBanner(String adColonyZoneId) {
        super.resetStandardBanner(adColonyZoneId);
        appOptions = (AdColonyAppOptions) getNetworkHandle().getOptions();
        AdColonyStandardBannerAd adColonyStandardBannerAd = new AdColonyStandardBannerAd(appOptions);
        registerAdapter(adColonyZoneId, adColonyStandardBannerAd);
    }

    @Override
    public boolean isRequestSupported(Activity activity, AdRequestParameters p, AdNetworkListener adNetworkListener) {
        // The SDK is checked per request and show, not in the constructor, so a missing SDK fails
        // only these calls.
        if (!AndroidUtils.isClassAvailable("com.adcolony.sdk.AdColony")) {
            Logger.logError("AdColonyImp", "adcolony imp error");
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowSupported(Activity activity, ShowParameter p) {
        if (!AndroidUtils.isClassAvailable("com.adcolony.sdk.AdColony")) {
            Logger.logError("AdColonyImp", "adcolony imp error");
            WebServices.sendErrorReport(activity, "adcolony imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }
}
