package ir.tapsell.plus;

import androidx.annotation.NonNull;

import com.unity3d.player.UnityPlayer;

import ir.tapsell.plus.model.AdMobNativeAdModel;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.model.TapsellPlusNativeAdModel;
import ir.tapsell.plus.unity.UnityCallbackNotifier;
import ir.tapsell.plus.utils.ActivityChecker;

/**
 * Unity wrapper Tapsell Plus Sdk
 */
public class TapsellPlus implements NoProguard {

    /**
     * Tag shared by every debug log call in this class.
     */
    private static final String TAG = "TapsellPlusUnity";


    public static void setDebugMode(int debugMode) {
        DebugLogger.log(false, TAG, "setDebugMode() Called.");
        TapsellPlusManager.setDebugLevel(debugMode);
    }


    public static void initialize(String tapsellKey) {
        DebugLogger.log(false, TAG, "initialize() Called.");
        // The manager singleton is built from the activity current on the first call only. Init
        // results come back through the listener and are forwarded to Unity by the notify helpers.
        TapsellPlusManager.getInstance(UnityPlayer.currentActivity).initializeSdk(UnityPlayer.currentActivity, tapsellKey, new TapsellPlusInitListener() {
            @Override
            public void onInitializeSuccess(AdNetworks adNetworks) {
                notifyOnInitializeSuccess(adNetworks);
            }

            @Override
            public void onInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError) {
                notifyOnInitializeFailed(adNetworks, adNetworkError);
            }
        });
    }

    /**
     * Each request callback runs the superclass handling first and then notifies Unity.
     */
    public static void requestRewardedVideoAd(final String zoneId) {
        DebugLogger.log(false, TAG, "requestRewardedVideo() Called.");
        UnityTapsellBridge.getInstance().requestInterstitial(zoneId, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                notifyRequestResponse(tapsellPlusAdModel);
            }

            @Override
            public void error(String message) {
                super.error(message);
                // zoneId is captured here because error() carries only the message, and Unity
                // needs the zone to match the failure to its request.
                notifyRequestError(zoneId, message);
            }
        });
    }

    public static void showRewardedVideoAd(final String zoneId) {
        DebugLogger.log(false, TAG, "showRewardedVideoAd() Called.");
        // This is the only show listener that forwards onRewarded. The listener in
        // showInterstitialAd does not override it, so no reward event reaches Unity from that
        // path.
        UnityTapsellBridge.getInstance().showInterstitial(zoneId, new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel adModel) {
                super.onOpened(adModel);
                notifyAdOnOpened(adModel);
            }

            @Override
            public void onClosed(TapsellPlusAdModel adModel) {
                super.onClosed(adModel);
                notifyAdOnClosed(adModel);
            }

            @Override
            public void onRewarded(TapsellPlusAdModel adModel) {
                super.onRewarded(adModel);
                notifyAdOnRewarded(adModel);
            }

            @Override
            public void onError(TapsellPlusErrorModel adModel) {
                super.onError(adModel);
                notifyAdOnShowError(adModel);
            }

        });
    }


    public static void requestInterstitialAd(final String zoneId) {
        DebugLogger.log(false, TAG, "requestInterstitialAd() Called.");
        UnityTapsellBridge.getInstance().requestRewarded(zoneId, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                notifyRequestResponse(tapsellPlusAdModel);
            }

            @Override
            public void error(String message) {
                super.error(message);
                notifyRequestError(zoneId, message);
            }
        });
    }

    public static void showInterstitialAd(final String zoneId) {
        DebugLogger.log(false, TAG, "showInterstitialAd() Called.");
        UnityTapsellBridge.getInstance().showRewarded(zoneId, new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel adModel) {
                super.onOpened(adModel);
                notifyAdOnOpened(adModel);
            }

            @Override
            public void onClosed(TapsellPlusAdModel adModel) {
                super.onClosed(adModel);
                notifyAdOnClosed(adModel);
            }

            @Override
            public void onError(TapsellPlusErrorModel adModel) {
                super.onError(adModel);
                notifyAdOnShowError(adModel);
            }
        });
    }


    public static void requestStandardBannerAd(final String zoneId, int bannerType) {
        DebugLogger.log(false, TAG, "requestStandardBannerAd() Called.");
        UnityTapsellBridge.getInstance().requestAdWithType(zoneId, bannerType, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                notifyRequestResponse(tapsellPlusAdModel);
            }

            @Override
            public void error(String message) {
                super.error(message);
                notifyRequestError(zoneId, message);
            }
        });
    }


    public static void showStandardBannerAd(final String zoneId, int width, int height) {
        DebugLogger.log(false, TAG, "showStandardBannerAd() Called.");
        // Only opened and error events are forwarded for standard banners. Close events are not
        // passed to Unity.
        UnityTapsellBridge.getInstance().showStandardBanner(zoneId, width, height, new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel adModel) {
                super.onOpened(adModel);
                notifyAdOnOpened(adModel);
            }

            @Override
            public void onError(TapsellPlusErrorModel adModel) {
                super.onError(adModel);
                notifyAdOnShowError(adModel);
            }
        });
    }

    public static void requestNativeBannerAd(final String zoneId) {
        DebugLogger.log(false, TAG, "requestNativeBannerAd() Called.");
        // Uses the shared native callback, so AdMob native results reach Unity through their own
        // notifier method.
        UnityTapsellBridge.getInstance().requestVideoAd(zoneId, getNativeAdRequestCallback(zoneId));
    }


    public static void showNativeBannerAd(String zoneId) {
        DebugLogger.log(false, TAG, "showNativeBannerAd() Called.");
        UnityTapsellBridge.getInstance().showVideoAd(zoneId, new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel adModel) {
                super.onOpened(adModel);
                // Only native models are forwarded on open. A model of any other type, or null,
                // opens without any Unity notification.
                if (adModel instanceof TapsellPlusNativeAdModel)
                    notifyTapsellNativeAdOnOpened((TapsellPlusNativeAdModel) adModel);

            }

            @Override
            public void onError(TapsellPlusErrorModel adModel) {
                super.onError(adModel);
                notifyAdOnShowError(adModel);

            }
        });
    }


    public static void sendAdMobNativeAdSuccessReport(String zoneId, String impressionData) {
        DebugLogger.log(false, TAG, "sendAdMobNativeAdSuccessReport() Called.");
        UnityTapsellBridge.getInstance().reportEvent(zoneId, impressionData);
    }

    public static void sendAdMobNativeAdWin(String zoneId, String token) {
        DebugLogger.log(false, TAG, "sendAdMobNativeAdWin() Called.");
        UnityTapsellBridge.getInstance().setExtraData(zoneId, token);
    }

    public static void sendAdMobNativeAdShowStart(String zoneId, String token) {
        DebugLogger.log(false, TAG, "sendAdMobNativeAdShowStart() Called.");
        UnityTapsellBridge.getInstance().sendPlacementEvent(zoneId, token);
    }

    public static void sendAdMobNativeAdFailedReport(String zoneId, String reason, String impressionData) {
        DebugLogger.log(false, TAG, "sendAdMobNativeAdFailedReport() Called.");
        // The bridge takes reason before zoneId. The response goes through the same native
        // callback as a normal native request, so Unity handles it the same way.
        UnityTapsellBridge.getInstance().requestNativeBanner(reason, zoneId, impressionData, getNativeAdRequestCallback(zoneId));


    }


    public static void nativeBannerAdClicked(String zoneId) {
        DebugLogger.log(false, TAG, "nativeBannerAdClicked() Called.");
        UnityTapsellBridge.getInstance().closeAd(zoneId);
    }


    public static void destroyNativeBannerAd(String zoneId) {
        DebugLogger.log(false, TAG, "destroyNativeBannerAd() Called.");
        UnityTapsellBridge.getInstance().requestStandardBanner(zoneId);
    }

    public static void destroyStandardBannerAd(String zoneId) {
        DebugLogger.log(false, TAG, "destroyStandardBannerAd() Called.");
        UnityTapsellBridge.getInstance().placeBanner(zoneId);
    }

    public static void displayStandardBannerAd() {
        DebugLogger.log(false, TAG, "displayStandardBannerAd() Called.");
        UnityTapsellBridge.getInstance().showBanner();
    }


    public static void hideStandardBannerAd() {
        DebugLogger.log(false, TAG, "hideStandardBannerAd() Called.");
        UnityTapsellBridge.getInstance().hideBanner();
    }

    public static void setGDPRConsent(boolean hasConsent) {
        // Consent is dropped without notice when the current activity is dead. Nothing is stored
        // for later.
        if (!ActivityChecker.isActivityDead(UnityPlayer.currentActivity))
            TapsellPlusManager.setGdprConsent(UnityPlayer.currentActivity, hasConsent);
    }

    /**
     * Notify Tapsell Plus SDK initialization failed.
     *
     * @param adNetworks     the requested ad network.
     * @param adNetworkError contains the error details.
     */
    private static void notifyOnInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError) {
        UnityCallbackNotifier.getInstance().onInitializeFailed(adNetworks, adNetworkError);
    }

    /**
     * Notify Tapsell Plus SDK initialization success.
     *
     * @param adNetworks the requested ad network.
     */
    private static void notifyOnInitializeSuccess(AdNetworks adNetworks) {
        UnityCallbackNotifier.getInstance().onInitializeSuccess(adNetworks);
    }

    private static void notifyAdMobNativeAdRequestResponse(AdMobNativeAdModel adModel) {
        UnityCallbackNotifier.getInstance().onAdMobNativeAdResponse(adModel);
    }

    private static void notifyRequestResponse(TapsellPlusAdModel adModel) {
        UnityCallbackNotifier.getInstance().onRequestResponse(adModel);
    }

    private static void notifyRequestError(String zoneId, String message) {
        UnityCallbackNotifier.getInstance().onRequestError(zoneId, message);
    }

    private static void notifyAdOnOpened(TapsellPlusAdModel adModel) {
        UnityCallbackNotifier.getInstance().onAdOpened(adModel);
    }

    private static void notifyTapsellNativeAdOnOpened(TapsellPlusNativeAdModel adModel) {
        UnityCallbackNotifier.getInstance().onNativeAdOpened(adModel);
    }

    private static void notifyAdOnClosed(TapsellPlusAdModel adModel) {
        UnityCallbackNotifier.getInstance().onAdClosed(adModel);
    }


    private static void notifyAdOnRewarded(TapsellPlusAdModel adModel) {
        UnityCallbackNotifier.getInstance().onAdRewarded(adModel);
    }

    private static void notifyAdOnShowError(TapsellPlusAdModel adModel) {
        UnityCallbackNotifier.getInstance().onAdShowError(adModel);
    }


    @NonNull
    private static AdRequestCallback getNativeAdRequestCallback(final String zoneId) {
        return new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                // A null model fails instanceof and is reported as a generic response.
                if (tapsellPlusAdModel instanceof AdMobNativeAdModel)
                    notifyAdMobNativeAdRequestResponse((AdMobNativeAdModel) tapsellPlusAdModel);
                else
                    notifyRequestResponse(tapsellPlusAdModel);
            }

            @Override
            public void error(String message) {
                super.error(message);
                notifyRequestError(zoneId, message);
            }
        };
    }
}
