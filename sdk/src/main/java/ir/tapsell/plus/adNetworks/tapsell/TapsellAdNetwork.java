/*
 * Plugs the Tapsell SDK into the ad-network framework as the TAPSELL network. Construction
 * initializes the SDK once with the configured Tapsell id, unless the SDK class is absent. Each
 * reset registers a new adapter for the zone and ad type. At show time, rewarded and interstitial
 * responses receive the zone model before the base class shows them. Request and show support
 * depend only on the SDK class being present.
 */
package ir.tapsell.plus.adNetworks.tapsell;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdNetworkBase;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.util.StackTraceStore;
import ir.tapsell.sdk.Tapsell;

public class TapsellAdNetwork extends AdNetworkBase {

    public TapsellAdNetwork(Context context) {
        super();
        setAdNetwork(AdNetworkEnum.TAPSELL);
        // With the SDK missing, the constructor still completes with the network set, but the SDK
        // is never initialized. isRequestSupported and isShowSupported then return false through
        // the same check.
        if (!AndroidUtils.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.logError("TapsellImp", "tapsell imp error");
            return;
        }
        initializeSdk(context, ConfigHolder.getInstance().config.tapsellId);
    }

    private void initializeSdk(Context context, String tapsellId) {
        Logger.log(false, "TapsellImp", "initialize");
        // The cast requires the application context to be an Application, or ClassCastException is
        // thrown.
        Application application = (Application) context.getApplicationContext();
        // Consent is set to granted before initializeWithStackTrace, so it is in place when the
        // SDK starts; initialization also receives the stack trace held by StackTraceStore.
        Tapsell.setGDPRConsent(true, context);
        Tapsell.initializeWithStackTrace(application, tapsellId, StackTraceStore.getInstance().getStackTrace());
    }


    /**
     * Each reset replaces the adapter for this zone with a new instance, so no state carries over
     * from an earlier load.
     */
    @Override
    public void resetRewardedVideo(String zoneLocalId) {
        super.resetRewardedVideo(zoneLocalId);
        registerAdapter(zoneLocalId, new TapsellRewardedVideoAd());
    }

    @Override
    public void resetInterstitial(String zoneLocalId) {
        super.resetInterstitial(zoneLocalId);
        // Interstitials are served through the rewarded video adapter
        registerAdapter(zoneLocalId, new TapsellRewardedVideoAd());
    }

    @Override
    public void resetStandardBanner(String zoneLocalId) {
        super.resetStandardBanner(zoneLocalId);
        registerAdapter(zoneLocalId, new TapsellStandardBanner());
    }

    @Override
    public void resetNativeBanner(String zoneLocalId) {
        super.resetNativeBanner(zoneLocalId);
        registerAdapter(zoneLocalId, new TapsellNativeAd());
    }

    @Override
    public void resetNativeVideo(String zoneLocalId) {
        super.resetNativeVideo(zoneLocalId);
        registerAdapter(zoneLocalId, new TapsellNativeVideo());
    }

    @Override
    protected void showAdFromAdNetwork(Activity activity, ShowParameter showAdParameters, String adNetworkZoneId, AdTypeEnum adTypeEnum, ShowCallback showCallback) {
        // Only rewarded and interstitial responses get the zone model. The lookup uses the zone's
        // local id, and the cast assumes any ad loaded under that id is a TapsellAdResponse. A
        // missing entry skips setZone but still delegates to the base show.
        if (adTypeEnum.equals(AdTypeEnum.REWARDED_VIDEO) || adTypeEnum.equals(AdTypeEnum.INTERSTITIAL)) {
            TapsellAdResponse adResponse = (TapsellAdResponse) getLoadedAds().get(showAdParameters.getZoneLocalId());
            if (adResponse != null) {
                adResponse.setZone(showAdParameters.zoneModel);
            }
        }
        super.showAdFromAdNetwork(activity, showAdParameters, adNetworkZoneId, adTypeEnum, showCallback);
    }

    @Override
    public boolean isRequestSupported(Activity activity, AdRequestParameters requestParameters, AdNetworkListener adNetworkListener) {
        if (!AndroidUtils.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.logError("TapsellImp", "tapsell imp error");
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowSupported(Activity activity, ShowParameter showParameter) {
        if (!AndroidUtils.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.logError("TapsellImp", "tapsell imp error");
            // A missing SDK at show time is logged and also sent as a PLUS_SHOW_ERROR report,
            // using the given activity.
            WebServices.sendErrorReport(activity, "tapsell imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }

}
