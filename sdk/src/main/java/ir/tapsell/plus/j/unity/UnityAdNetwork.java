/*
 * Connects the Unity Ads SDK to the ad-network framework. The constructor tags the network as
 * UNITY_ADS and starts SDK initialization with the app id from ConfigHolder. Each reset method
 * then registers a fresh adapter for one zone. Rewarded and interstitial zones share the video
 * adapter, and standard banners get the banner adapter. Initialization and both support checks use
 * the same gate: the Unity initialization listener class must be on the classpath and the device
 * must run KitKat or newer.
 */
package ir.tapsell.plus.j.unity;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.adnetwork.AdNetworkBase;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.WebServices;

public class UnityAdNetwork extends AdNetworkBase {

    public UnityAdNetwork(final Context applicationContext) {
        setAdNetwork(AdNetworkEnum.UNITY_ADS);
        initialize(applicationContext, ConfigHolder.getInstance().config.unityAdId);
    }

    private void initialize(Context context, String appId) {
        // The class check keeps this code from touching UnityAds when the Unity library is not
        // bundled. When either condition fails, nothing is initialized and only an error is
        // logged.
        if (AndroidUtils.isClassAvailable("com.unity3d.ads.IUnityAdsInitializationListener") &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // When isAllowedByManifest returns false for this key, the method returns without
            // calling UnityAds.initialize and without logging anything.
            if (!isAllowedByManifest(context, "TAPSELL_UNITY_ADS_AUTO_INITIALIZE"))
                return;

            // Both callbacks only log, and nothing here records whether initialization succeeded
            // or failed.
            UnityAds.initialize(context, appId, new IUnityAdsInitializationListener() {
                @Override
                public void onInitializationComplete() {
                    Logger.log(false, "UnityAdImp", "onInitializationComplete");
                }

                @Override
                public void onInitializationFailed(UnityAds.UnityAdsInitializationError unityAdsInitializationError, String message) {
                    Logger.error("UnityAdImp", "onUnityServicesError" + message);
                }
            });
        } else {
            Logger.error("UnityAdImp", "unity ads imp error");
        }
    }

    @Override
    public void resetRewardedVideo(String zoneLocalId) {
        super.resetRewardedVideo(zoneLocalId);
        registerAdapter(zoneLocalId, new UnityRewardedVideoAdNetwork());
    }

    @Override
    public void resetInterstitial(String zoneLocalId) {
        super.resetInterstitial(zoneLocalId);
        // Interstitial zones reuse the rewarded video adapter. That adapter rewards only when the
        // ad type is REWARDED_VIDEO, so an interstitial show never sends a reward event.
        registerAdapter(zoneLocalId, new UnityRewardedVideoAdNetwork());
    }

    @Override
    public void resetStandardBanner(String zoneLocalId) {
        super.resetStandardBanner(zoneLocalId);
        registerAdapter(zoneLocalId, new UnityBannerAdNetwork());
    }

    @Override
    public boolean isRequestSupported(Activity activity, AdRequestParameters requestParameters, AdNetworkListener listener) {
        // This is the same gate as in initialize, minus the manifest flag. A request can therefore
        // pass here even when auto-initialization was skipped.
        if (AndroidUtils.isClassAvailable("com.unity3d.ads.IUnityAdsInitializationListener") &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            Logger.error("UnityAdImp", "unity ads imp error");
            return false;
        }
    }

    @Override
    public boolean isShowSupported(Activity activity, ShowParameter params) {
        if (AndroidUtils.isClassAvailable("com.unity3d.ads.IUnityAdsInitializationListener") &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return true;
        } else {
            Logger.error("UnityAdImp", "unity ads imp error");
            // Only the show path reports to the error log; a failed request check just logs.
            WebServices.sendErrorReport(activity, "unity ads imp error", "PLUS_SHOW_ERROR");
            return false;
        }
    }

}
