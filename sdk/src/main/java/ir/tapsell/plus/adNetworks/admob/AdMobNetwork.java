package ir.tapsell.plus.adNetworks.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.MobileAds;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdNetworkBase;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

/**
 * Wrapper of the AdMob ad network, extending {@link AdNetworkBase}.
 */
public class AdMobNetwork extends AdNetworkBase {

    /**
     * Holds the request taken from the network handle by the latest reset. Each reset overwrites
     * it and passes it to the new adapter.
     */
    private com.google.android.gms.ads.AdRequest adRequest;

    /**
     * Sets the network type and initializes AdMob.
     */
    public AdMobNetwork(Context context) {
        super();
        setAdNetwork(AdNetworkEnum.AD_MOB);
        initializeAdMob(context, ConfigHolder.getInstance().appConfig.adMobId);
    }


    /**
     * Initializes AdMob if its classes are present and the manifest allows auto initialization.
     *
     * @param context {@link Context}
     * @param appId   app id of the network
     */
    private void initializeAdMob(Context context, String appId) {
        // Without this check, touching MobileAds would throw NoClassDefFoundError when the AdMob
        // library is absent from the app.
        if (!AndroidUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            Logger.error("AdMobImp", "admob imp error");
            return;
        }

        // MobileAds.initialize runs here only when the manifest flag allows it.
        if (isAllowedByManifest(context, "TAPSELL_ADMOB_AUTO_INITIALIZE")) {
            Logger.log(false, "AdMobImp","initialize");
            MobileAds.initialize(context);
        }
    }

    /**
     * Registers a rewarded video adapter for the zone using the ad request of the network handle.
     */
    @Override
    public void resetRewardedVideo(String zoneLocalId) {
        // The base reset runs first, then a fresh adapter is registered under the zone local id.
        super.resetRewardedVideo(zoneLocalId);
        // Assumes the handle returns an AdMob AdRequest. Any other type throws ClassCastException.
        adRequest = (com.google.android.gms.ads.AdRequest) getNetworkHandle().getRequest();
        registerAdapter(zoneLocalId, new AdMobRewardedVideo(adRequest));
    }

    /**
     * Registers an interstitial adapter for the zone using the ad request of the network handle.
     */
    @Override
    public void resetInterstitial(String zoneLocalId) {
        super.resetInterstitial(zoneLocalId);
        adRequest = (com.google.android.gms.ads.AdRequest) getNetworkHandle().getRequest();
        registerAdapter(zoneLocalId, new AdMobInterstitial(adRequest));
    }

    /**
     * Registers a standard banner adapter for the zone using the ad request of the network handle.
     */
    @Override
    public void resetStandardBanner(String zoneLocalId) {
        super.resetStandardBanner(zoneLocalId);
        adRequest = (com.google.android.gms.ads.AdRequest) getNetworkHandle().getRequest();
        registerAdapter(zoneLocalId, new AdMobStandardBanner(adRequest));
    }

    /**
     * Registers a native banner adapter for the zone using the ad request of the network handle.
     */
    @Override
    public void resetNativeBanner(String zoneLocalId) {
        super.resetNativeBanner(zoneLocalId);
        adRequest = (com.google.android.gms.ads.AdRequest) getNetworkHandle().getRequest();
        registerAdapter(zoneLocalId, new AdMobNativeBanner(adRequest));
    }

    /**
     * @return whether the AdMob classes are available for requesting.
     */
    @Override
    public boolean isRequestSupported(Activity activity, AdRequestParameters parameters, AdNetworkListener listener) {
        Logger.log(false, "AdMobImp", "checkClassExistInRequest");
        if (!AndroidUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            Logger.error("AdMobImp", "admob imp error");
            return false;
        }
        return true;
    }

    /**
     * @return whether the AdMob classes are available for showing; reports an error otherwise.
     */
    @Override
    public boolean isShowSupported(Activity activity, ShowParameter showParameter) {
        Logger.log(false, "AdMobImp", "checkClassExistInShowing");
        // Unlike the request check, a missing library at show time is also sent to the error log
        // with the PLUS_SHOW_ERROR type.
        if (!AndroidUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            Logger.error("AdMobImp", "admob imp error");
            WebServices.sendErrorReport(activity, "admob imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }

}
