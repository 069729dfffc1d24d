/*
 * Static entry points for apps, the Unity plugin and other hosts. The methods that take an
 * activity check that it is still alive and report a dead one straight to the caller's callback;
 * otherwise they hand the call to the TapsellPlusManager singleton, tagged SdkPlatform.Android.
 * The Unity methods take only strings and ints and use UnityPlayer.currentActivity or
 * UnityTapsellBridge. Each of their results goes back through a private notify helper that calls
 * UnityCallbackNotifier. The manager answers requests and shows with an error until initialize has
 * finished, so initialize comes first.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.plus.model.AdMobNativeAdModel;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.model.TapsellPlusNativeAdModel;
import ir.tapsell.plus.unity.UnityCallbackNotifier;
import ir.tapsell.plus.util.ContextUtils;
import ir.tapsell.sdk.preroll.TapsellPrerollAd;

import java.util.HashMap;

/**
 * public Methods of Tapsell plus
 */
public class TapsellPlus implements NoProguard {



    /**
     * Sets the log level of the SDK.
     *
     * @param debugMode log level
     */
    @SuppressWarnings("unused")
    public static void setDebugMode(int debugMode) {
        // The level applies to the whole SDK. An ad network list fetched in debug mode can later
        // switch it to DEBUG on its own.
        TapsellPlusManager.setDebugMode(debugMode);
    }
    /**
     * Must be called with valid values before requesting ad in order to initialize AD Network and collect ad configuration.
     *
     * @param context      Activity context.
     * @param appId        valid app id.
     * @param initListener initializing callback listener. You can pass null if you don't need it.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void initialize(Context context, String appId, TapsellPlusInitListener initListener) {
        // Creating the manager here also sets up PrefStore, ConfigHolder and error reporting with
        // this context. The manager swaps a null listener for an empty one, so init failures then
        // go unreported.
        TapsellPlusManager.getInstance(context).initWithListener(context, appId, initListener);
    }

    /**
     * @param activity            current visible activity context
     * @param zoneId              zone ID
     * @param adRequestCallback Listener
     */

    public static void requestRewardedVideoAd(Activity activity, String zoneId, AdRequestCallback
            adRequestCallback) {
        // Checked before the manager is touched, so a dead activity never creates it. The error
        // reaches the callback at once, on the caller's thread.
        if (ContextUtils.isActivityGone(activity)) {
            adRequestCallback.error("Activity is Dead!");
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .requestRewardedVideoAd(activity, zoneId, adRequestCallback, SdkPlatform.Android);
    }

    public static void showRewardedVideoAd(Activity activity, String zoneId, AdShowListener adShowListener) {
        if (ContextUtils.isActivityGone(activity)) {
            // Show failures carry the zone id inside a TapsellPlusErrorModel, while request
            // failures pass only a message string.
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id",
                    "Activity is Dead!"));
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .showRewardedVideoAd(activity, zoneId, adShowListener, SdkPlatform.Android);
    }

    public static void requestInterstitialAd(Activity activity, String zoneId, AdRequestCallback adRequestCallback) {
        // Same guard as the rewarded request; only the ad type that the manager sets differs.
        if (ContextUtils.isActivityGone(activity)) {
            adRequestCallback.error("Activity is Dead!");
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .requestInterstitialAd(activity, zoneId, adRequestCallback, SdkPlatform.Android);
    }

    public static void showInterstitialAd(Activity activity, String zoneId, AdShowListener adShowListener) {
        if (ContextUtils.isActivityGone(activity)) {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id",
                    "Activity is Dead!"));
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .showInterstitialAd(activity, zoneId, adShowListener, SdkPlatform.Android);
    }

    /**
     * The banner type is passed on to the manager, which keeps it in the request parameters along
     * with the zone id.
     */
    public static void requestStandardBannerAd(Activity activity, String zoneId, TapsellPlusBannerType tapsellPlusBannerType,
                                               AdRequestCallback adRequestCallback) {
        if (ContextUtils.isActivityGone(activity)) {
            adRequestCallback.error("Activity is Dead!");
            return;
        }
        TapsellPlusManager.getInstance(activity).requestStandardBannerAd(activity, zoneId, adRequestCallback,
                SdkPlatform.Android, tapsellPlusBannerType);
    }

    /**
     * container is the view the banner is placed in. It reaches the manager inside the show
     * parameters.
     */
    public static void showStandardBannerAd(Activity activity, String zoneId, ViewGroup container, AdShowListener adShowListener) {
        if (ContextUtils.isActivityGone(activity)) {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id",
                    "Activity is Dead!"));
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .showStandardBannerAd(activity, zoneId, container, adShowListener, SdkPlatform.Android);
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void destroyStandardBanner(Activity activity, String zoneId, ViewGroup adContainer) {
        // No liveness check here. getInstance uses the activity only if the manager does not exist
        // yet, and the zone id and adContainer go to a new WaterfallManager.
        TapsellPlusManager.getInstance(activity).destroyStandardBanner(zoneId, adContainer);
    }


    /**
     * destroys native banner.
     * see {@link #showNativeAd(Activity, String, AdHolder, AdShowListener)} )}
     * {@link #showNativeVideo(Activity, String, TapsellPlusVideoAdHolder, AdShowListener)} )}
     *
     * @param activity context
     * @param zoneId   current active zone ID
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void destroyNativeBanner(Activity activity, String zoneId) {
        // Also runs without a liveness check, and only the zone id is passed on.
        TapsellPlusManager.getInstance(activity).destroyNativeBanner(zoneId);
    }


    /**
     * In the manager, native requests use AdTypeEnum.NATIVE_BANNER.
     */
    public static void requestNativeAd(Activity activity, String zoneId, AdRequestCallback adRequestCallback) {
        if (ContextUtils.isActivityGone(activity)) {
            adRequestCallback.error("Activity is Dead!");
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .requestNativeAd(activity, zoneId, adRequestCallback, SdkPlatform.Android);
    }

    /**
     * adHolder normally comes from createAdHolder or getDefaultAdHolder, which have already
     * inflated the template into the container.
     */
    public static void showNativeAd(Activity activity, String zoneId, AdHolder adHolder, AdShowListener adShowListener) {
        if (ContextUtils.isActivityGone(activity)) {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id",
                    "Activity is Dead!"));
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .showNativeAd(activity, zoneId, adHolder, adShowListener, SdkPlatform.Android);
    }

    /**
     * In the manager, native video requests use AdTypeEnum.NATIVE_VIDEO, which is separate from
     * native banners.
     */
    public static void requestNativeVideo(Activity activity, String zoneId, AdRequestCallback adRequestCallback) {
        if (ContextUtils.isActivityGone(activity)) {
            adRequestCallback.error("Activity is Dead!");
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .requestNativeVideo(activity, zoneId, adRequestCallback, SdkPlatform.Android);
    }

    /**
     * The video holder can be built with getDefaultVideoAdHolder.
     */
    public static void showNativeVideo(Activity activity, String zoneId, TapsellPlusVideoAdHolder videoAdHolder, AdShowListener adShowListener) {
        if (ContextUtils.isActivityGone(activity)) {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id",
                    "Activity is Dead!"));
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .showNativeVideo(activity, zoneId, videoAdHolder, adShowListener, SdkPlatform.Android);
    }

    @Nullable
    public static AdHolder createAdHolder(Activity activity, ViewGroup adContainer, int contentViewTemplate) {
        // A dead activity gives null rather than an error. A null adContainer makes the manager
        // throw a RuntimeException.
        if (!AndroidUtils.isContextAlive(activity))
            return null;
        return TapsellPlusManager.getInstance(activity).createAdHolder(activity, adContainer, contentViewTemplate);
    }



    public static void setGDPRConsent(Context context, boolean hasConsent) {
        // Does nothing for a dead context. Otherwise the consent is stored through GdprManager
        // once the manager singleton exists.
        if (!AndroidUtils.isContextAlive(context))
            return;
        TapsellPlusManager.setGDPRConsent(context, hasConsent);
    }

    public static void showGDPRDialog(Activity activity) {
        if (!AndroidUtils.isContextAlive(activity))
            return;
        // No callback is passed, so the user's choice is stored but not reported back to the app.
        TapsellPlusManager.showGDPRDialog(activity, null);
    }

    //region vast ad
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static String getVastTag(String zoneId){
        // Needs no initialization and no activity; TapsellVastAd builds the tag from the zone id
        // alone.
        return TapsellPlusManager.getVastTag(zoneId);
    }

    /**
     * returns the vast tag for given zone id to be used in preroll ad seprately with {@link TapsellPrerollAd}
     * @param zoneId zone id to use
     * @param params a mapping with any additional parameter that need to be sent
     * @return the vast tag
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static String getVastTag(String zoneId, HashMap<String, String> params){
        return TapsellPlusManager.getVastTagWithParams(zoneId, params);
    }
    /**
     * loads a vast ad into the given video view.
     * @param context the host activity
     * @param videoView the actual player container
     * @param vastRequestListener the listener to handle events when loading vast ad is done
     * @return the requested TapsellPrerollAd instance
     */
    @SuppressWarnings({"unused", "WeakerAccess", "UnusedReturnValue"})
    public static TapsellPrerollAd requestVastAd(Activity context, String vastTag, VideoView videoView, String zoneId, ViewGroup controlsContainer, ViewGroup companionContainer, VastRequestListener vastRequestListener){
        // The manager hands these to TapsellVastAd. Nothing on this path checks initialization or
        // whether the activity is alive.
        return TapsellPlusManager.requestVastAd(context, vastTag, videoView, zoneId, controlsContainer, companionContainer, vastRequestListener);
    }

    /**
     * loads a vast ad into the given player view.
     * @param context the host activity
     * @param styledPlayerView A styled player provided by google exoplayer2
     * @param vastRequestListener the listener to handle events when loading vast ad is done
     * @return the requested TapsellPrerollAd instance
     */
    @SuppressWarnings({"unused", "WeakerAccess", "UnusedReturnValue"})
    public static TapsellPrerollAd requestVastAd(Activity context, StyledPlayerView styledPlayerView, String vastTag, ViewGroup controlsContainer, ViewGroup companionContainer, VastRequestListener vastRequestListener){
        // Unlike the VideoView variant, this one takes no zone id.
        return TapsellPlusManager.requestVastAdWithPlayer(context, styledPlayerView, vastTag, controlsContainer, companionContainer, vastRequestListener);
    }
    //endregion vast ad

    //region unity
    /*
     * The methods the Unity plugin calls. Their results go back to Unity through
     * UnityCallbackNotifier.
     */

    /**
     * Tag shared by every debug log call in this block.
     */
    private static final String TAG = "TapsellPlusUnity";


    /**
     * The context is UnityPlayer.currentActivity. There is no liveness check here, because
     * initWithListener makes its own check and reports a dead activity through this listener,
     * which forwards it to Unity.
     */
    public static void initialize(String tapsellKey) {
        Logger.log(false, TAG, "initialize() Called.");
        TapsellPlusManager.getInstance(UnityPlayer.currentActivity).initWithListener(UnityPlayer.currentActivity, tapsellKey, new TapsellPlusInitListener() {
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

    public static void requestRewardedVideoAd(final String zoneId) {
        Logger.log(false, TAG, "requestRewardedVideo() Called.");
        // Goes through UnityTapsellBridge instead of the manager. Each override calls super before
        // forwarding, so the base callback runs first.
        UnityTapsellBridge.getInstance().requestRewarded(zoneId, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                notifyRequestResponse(tapsellPlusAdModel);
            }

            @Override
            public void error(String message) {
                super.error(message);
                // zoneId is captured so Unity can tell which request failed, since the message
                // alone does not say.
                notifyRequestError(zoneId, message);
            }
        });
    }

    public static void showRewardedVideoAd(final String zoneId) {
        Logger.log(false, TAG, "showRewardedVideoAd() Called.");
        // Forwards open, close, reward and error events to Unity. The other two show methods
        // forward fewer events.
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
        Logger.log(false, TAG, "requestInterstitialAd() Called.");
        UnityTapsellBridge.getInstance().requestInterstitial(zoneId, new AdRequestCallback() {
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
        Logger.log(false, TAG, "showInterstitialAd() Called.");
        // There is no onRewarded override, so Unity hears only open, close and error events for
        // interstitials.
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
            public void onError(TapsellPlusErrorModel adModel) {
                super.onError(adModel);
                notifyAdOnShowError(adModel);
            }
        });
    }


    public static void requestStandardBannerAd(final String zoneId, int bannerType) {
        Logger.log(false, TAG, "requestStandardBannerAd() Called.");
        // bannerType stays Unity's int here and goes to the bridge unchanged.
        UnityTapsellBridge.getInstance().requestStandardBanner(zoneId, bannerType, new AdRequestCallback() {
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


    public static void showStandardBannerAd(final String zoneId, int verticalPosition, int horizontalPosition) {
        Logger.log(false, TAG, "showStandardBannerAd() Called.");
        // The banner is placed by position codes instead of a container, and only open and error
        // events reach Unity.
        UnityTapsellBridge.getInstance().showStandardBanner(zoneId, verticalPosition, horizontalPosition, new AdShowListener() {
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
        Logger.log(false, TAG, "requestNativeBannerAd() Called.");
        // Uses the shared native callback, so an AdMob native result reaches Unity as its own
        // event.
        UnityTapsellBridge.getInstance().requestNativeBanner(zoneId, getNativeAdRequestCallback(zoneId));
    }


    public static void showNativeBannerAd(String zoneId) {
        Logger.log(false, TAG, "showNativeBannerAd() Called.");
        UnityTapsellBridge.getInstance().showNativeBanner(zoneId, new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel adModel) {
                super.onOpened(adModel);
                // Only a TapsellPlusNativeAdModel is forwarded on open. Any other model is dropped
                // without notice.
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


    /**
     * This method and the three report methods after it let a Unity host that draws AdMob native
     * ads itself tell the SDK what happened. Each one goes to UnityTapsellBridge keyed by the zone
     * id.
     */
    public static void sendAdMobNativeAdSuccessReport(String zoneId, String impressionData) {
        Logger.log(false, TAG, "sendAdMobNativeAdSuccessReport() Called.");
        UnityTapsellBridge.getInstance().sendAdMobNativeAdSuccessReport(zoneId, impressionData);
    }

    public static void sendAdMobNativeAdWin(String zoneId, String token) {
        Logger.log(false, TAG, "sendAdMobNativeAdWin() Called.");
        UnityTapsellBridge.getInstance().sendAdMobNativeAdWin(zoneId, token);
    }

    public static void sendAdMobNativeAdShowStart(String zoneId, String token) {
        Logger.log(false, TAG, "sendAdMobNativeAdShowStart() Called.");
        UnityTapsellBridge.getInstance().sendAdMobNativeAdShowStart(zoneId, token);
    }

    public static void sendAdMobNativeAdFailedReport(String zoneId, String reason, String impressionData) {
        Logger.log(false, TAG, "sendAdMobNativeAdFailedReport() Called.");
        // zoneId is the request's key, as in the other reports. The response goes through the
        // same native callback as a normal native request, so Unity handles it the same way.
        UnityTapsellBridge.getInstance().sendAdMobNativeAdFailedReport(zoneId, reason, impressionData, getNativeAdRequestCallback(zoneId));


    }


    /**
     * A click on a native banner that the Unity host draws is reported here by zone id.
     */
    public static void nativeBannerAdClicked(String zoneId) {
        Logger.log(false, TAG, "nativeBannerAdClicked() Called.");
        UnityTapsellBridge.getInstance().nativeBannerAdClicked(zoneId);
    }


    public static void destroyNativeBannerAd(String zoneId) {
        Logger.log(false, TAG, "destroyNativeBannerAd() Called.");
        UnityTapsellBridge.getInstance().destroyNativeBanner(zoneId);
    }

    public static void destroyStandardBannerAd(String zoneId) {
        Logger.log(false, TAG, "destroyStandardBannerAd() Called.");
        UnityTapsellBridge.getInstance().destroyStandardBanner(zoneId);
    }

    /**
     * Neither this method nor hideStandardBannerAd takes a zone id; both act through the bridge
     * alone.
     */
    public static void displayStandardBannerAd() {
        Logger.log(false, TAG, "displayStandardBannerAd() Called.");
        UnityTapsellBridge.getInstance().showBanner();
    }


    public static void hideStandardBannerAd() {
        Logger.log(false, TAG, "hideStandardBannerAd() Called.");
        UnityTapsellBridge.getInstance().hideBanner();
    }

    public static void setGDPRConsent(boolean hasConsent) {
        // Skipped, and nothing is reported, when the current Unity activity is gone.
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity))
            TapsellPlusManager.setGDPRConsent(UnityPlayer.currentActivity, hasConsent);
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

    /**
     * A separate event, so Unity receives the AdMob model, which it needs in order to load and
     * draw the ad itself.
     */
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

    /**
     * Takes the base model, so it also accepts the TapsellPlusErrorModel that the show listeners
     * pass.
     */
    private static void notifyAdOnShowError(TapsellPlusAdModel adModel) {
        UnityCallbackNotifier.getInstance().onAdShowError(adModel);
    }


    @NonNull
    private static AdRequestCallback getNativeAdRequestCallback(final String zoneId) {
        // One callback shared by native requests and failed AdMob reports. An AdMob native model
        // goes to onAdMobNativeAdResponse, any other model goes to the normal request response,
        // and errors carry the given zone id.
        return new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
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
    //endregion unity

    //region b4a
    /**
     * Reports a click on a native ad that the host draws itself.
     */
    public static void nativeBannerAdClicked(Activity activity, String zoneId) {
        // The manager singleton is created from this activity if it does not exist yet.
        TapsellPlusManager.getInstance(activity).nativeBannerAdClicked(activity, zoneId);
    }

    /**
     * A holder for a native banner in the SDK's default template.
     */
    @Nullable
    public static AdHolder getDefaultAdHolder(Activity activity, ViewGroup adContainer) {
        // Uses the template layout bundled with the SDK, and like createAdHolder it returns null
        // for a dead activity.
        return createAdHolder(activity, adContainer, R.layout.tapsell_content_banner_ad_template);
    }

    /**
     * A holder for a native video in the SDK's default templates.
     */
    public static TapsellPlusVideoAdHolder getDefaultVideoAdHolder(Activity activity, ViewGroup adContainer, boolean autoPlay) {
        return new TapsellPlusVideoAdHolder.Builder()
                .setAdContainer(adContainer)
                .setAutoStartVideo(autoPlay)
                .build();
    }
    //endregion b4a
}
