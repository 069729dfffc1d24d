package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.util.ContextHelper;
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
        // Forwards straight to the static setter, so it works before initialize and does not
        // create the manager instance.
        TapsellPlusManager.setDebugMode(debugMode);
    }
    /**
     * Must be called with valid values before requesting ad in order to initialize AD Network and collect ad configuration.
     *
     * @param context      Activity context.
     * @param zoneId       valid app id.
     * @param initListener initializing callback listener. You can pass null if you don't need it.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void initialize(Context context, String zoneId, TapsellPlusInitListener initListener) {
        // The first call anywhere creates the shared manager with this context, and later calls
        // reuse it. A null listener is replaced inside initWithListener by one that ignores both
        // outcomes.
        TapsellPlusManager.getInstance(context).initWithListener(context, zoneId, initListener);
    }

    /**
     * @param activity            current visible activity context
     * @param zoneId              zone ID
     * @param adRequestCallback Listener
     */

    public static void requestRewardedVideoAd(Activity activity, String zoneId, AdRequestCallback
            adRequestCallback) {
        // A dead activity is rejected here on the calling thread, before the manager is created or
        // any background work starts. The callback gets the error synchronously. A null callback
        // throws here instead.
        if (ContextHelper.isContextDead(activity)) {
            adRequestCallback.error("Activity is Dead!");
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .requestRewardedVideoAd(activity, zoneId, adRequestCallback, SdkPlatform.Android);
    }

    public static void showRewardedVideoAd(Activity activity, String zoneId, AdShowListener adShowListener) {
        if (ContextHelper.isContextDead(activity)) {
            // The error model carries the given zoneId with a fixed "Unknown Zone Id" label, the
            // same shape showAd uses for its own errors.
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id",
                    "Activity is Dead!"));
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .showRewardedVideoAd(activity, zoneId, adShowListener, SdkPlatform.Android);
    }

    public static void requestInterstitialAd(Activity activity, String zoneId, AdRequestCallback adRequestCallback) {
        if (ContextHelper.isContextDead(activity)) {
            adRequestCallback.error("Activity is Dead!");
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .requestInterstitialAd(activity, zoneId, adRequestCallback, SdkPlatform.Android);
    }

    public static void showInterstitialAd(Activity activity, String zoneId, AdShowListener adShowListener) {
        if (ContextHelper.isContextDead(activity)) {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id",
                    "Activity is Dead!"));
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .showInterstitialAd(activity, zoneId, adShowListener, SdkPlatform.Android);
    }

    public static void requestStandardBannerAd(Activity activity, String zoneId, TapsellPlusBannerType tapsellPlusBannerType,
                                               AdRequestCallback adRequestCallback) {
        if (ContextHelper.isContextDead(activity)) {
            adRequestCallback.error("Activity is Dead!");
            return;
        }
        TapsellPlusManager.getInstance(activity).requestStandardBannerAd(activity, zoneId, adRequestCallback,
                SdkPlatform.Android, tapsellPlusBannerType);
    }

    public static void showStandardBannerAd(Activity activity, String zoneId, ViewGroup container, AdShowListener adShowListener) {
        if (ContextHelper.isContextDead(activity)) {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id",
                    "Activity is Dead!"));
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .showStandardBannerAd(activity, zoneId, container, adShowListener, SdkPlatform.Android);
    }

    /**
     * Unlike the request and show methods, there is no liveness check, so this still runs for a
     * finishing or destroyed activity.
     */
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static void destroyStandardBanner(Activity activity, String zoneId, ViewGroup adContainer) {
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
        // There is no liveness check here either. The activity is only used to reach the shared
        // manager.
        TapsellPlusManager.getInstance(activity).destroyNativeBanner(zoneId);
    }


    public static void requestNativeAd(Activity activity, String zoneId, AdRequestCallback adRequestCallback) {
        if (ContextHelper.isContextDead(activity)) {
            adRequestCallback.error("Activity is Dead!");
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .requestNativeAd(activity, zoneId, adRequestCallback, SdkPlatform.Android);
    }

    public static void showNativeAd(Activity activity, String zoneId, AdHolder adHolder, AdShowListener adShowListener) {
        if (ContextHelper.isContextDead(activity)) {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id",
                    "Activity is Dead!"));
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .showNativeAd(activity, zoneId, adHolder, adShowListener, SdkPlatform.Android);
    }

    public static void requestNativeVideo(Activity activity, String zoneId, AdRequestCallback adRequestCallback) {
        if (ContextHelper.isContextDead(activity)) {
            adRequestCallback.error("Activity is Dead!");
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .requestNativeVideo(activity, zoneId, adRequestCallback, SdkPlatform.Android);
    }

    public static void showNativeVideo(Activity activity, String zoneId, TapsellPlusVideoAdHolder adContainer, AdShowListener adShowListener) {
        if (ContextHelper.isContextDead(activity)) {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id",
                    "Activity is Dead!"));
            return;
        }
        TapsellPlusManager.getInstance(activity)
                .showNativeVideo(activity, zoneId, adContainer, adShowListener, SdkPlatform.Android);
    }

    @Nullable
    public static AdHolder createAdHolder(Activity activity, ViewGroup adContainer, int contentViewTemplate) {
        // A dead activity returns null here. A live activity with a null adContainer makes the
        // manager throw a RuntimeException instead.
        if (!AndroidUtils.isContextAlive(activity))
            return null;
        return TapsellPlusManager.getInstance(activity).createAdHolder(activity, adContainer, contentViewTemplate);
    }



    public static void setGDPRConsent(Context context, boolean hasConsent) {
        // A null context, or a finishing or destroyed activity, is ignored silently and no consent
        // is recorded.
        if (!AndroidUtils.isContextAlive(context))
            return;
        TapsellPlusManager.setGDPRConsent(context, hasConsent);
    }

    public static void showGDPRDialog(Activity activity) {
        if (!AndroidUtils.isContextAlive(activity))
            return;
        // No callback is passed, so the caller is never told what the user chose.
        TapsellPlusManager.showGDPRDialog(activity, null);
    }

    //region vast ad
    @SuppressWarnings({"unused", "WeakerAccess"})
    public static String getVastTag(String zoneId){
        // Static pass-through. It neither checks initialization nor creates the manager.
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
    public static TapsellPrerollAd requestVastAd(Activity context, String vastTag, VideoView videoView, String zoneId, ViewGroup controlsContainer, ViewGroup companionContainerId, VastRequestListener vastRequestListener){
        // Static pass-through with no initialization or liveness check.
        return TapsellPlusManager.requestVastAd(context, vastTag, videoView, zoneId, controlsContainer, companionContainerId, vastRequestListener);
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
        // Static pass-through with no initialization or liveness check.
        return TapsellPlusManager.requestVastAdWithPlayer(context, styledPlayerView, vastTag, controlsContainer, companionContainer, vastRequestListener);
    }
    //endregion vast ad
}
