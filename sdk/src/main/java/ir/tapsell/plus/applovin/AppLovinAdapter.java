/*
 * Plugs AppLovin into the ad-network layer. The constructor tags the adapter with the APPLOVIN
 * enum and starts the SDK with the key from the shared config. Each reset method registers a fresh
 * interstitial, rewarded-video or banner handler for a zone. Both support checks answer false when
 * the AppLovin settings class is not available.
 */
package ir.tapsell.plus.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdNetworkBase;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

public class AppLovinAdapter extends AdNetworkBase {
    public AppLovinAdapter(Context context) {
        setAdNetwork(AdNetworkEnum.APPLOVIN);
        // The SDK returned here is not kept; the handlers fetch it again through
        // AppLovinSdk.getInstance with the activity.
        initSdk(context, ConfigHolder.getInstance().config.appLovinId);
    }

    @Override
    public void resetRewardedVideo(String zoneLocalId) {
        super.resetRewardedVideo(zoneLocalId);
        // A new handler object is registered on each reset, so listeners and state from an earlier
        // request in this zone are not reused.
        this.registerAdapter(zoneLocalId, new AppLovinRewardedVideo());
    }

    @Override
    public void resetInterstitial(String zoneLocalId) {
        super.resetInterstitial(zoneLocalId);
        this.registerAdapter(zoneLocalId, new AppLovinInterstitial());
    }

    @Override
    public void resetStandardBanner(String zoneLocalId) {
        super.resetStandardBanner(zoneLocalId);
        this.registerAdapter(zoneLocalId, new AppLovinBanner());
    }

    public AppLovinSdk initSdk(Context context, String applovinSdkKey) {
        Logger.log(false, "AppLovinImp", "initialize");
        // This is checked before any AppLovin type is touched, so a build without the AppLovin
        // library gets null instead of failing.
        if (!AndroidUtils
                .isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            Logger.error("AppLovinImp", "applovin imp error");
            return null;
        }
        // A null or empty key also yields null, and nothing is initialized.
        if (AndroidUtils.isNullOrEmpty(applovinSdkKey))
            return null;
        AppLovinSdk sdk = AppLovinSdk.getInstance(applovinSdkKey,
                new AppLovinSdkSettings(context), context);
        sdk.initializeSdk();
        return sdk;
    }

    @Override
    public boolean isRequestSupported(Activity activity, AdRequestParameters adRequestParameters, AdNetworkListener adNetworkListener) {
        if (!AndroidUtils
                .isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            Logger.error("AppLovinImp", "applovin imp error");
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowSupported(Activity activity, ShowParameter showParameter) {
        if (!AndroidUtils
                .isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            Logger.error("AppLovinImp", "applovin imp error");
            // Only the show check sends this error report; the request check just logs.
            WebServices.sendErrorReport(activity, "applovin imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }
}
