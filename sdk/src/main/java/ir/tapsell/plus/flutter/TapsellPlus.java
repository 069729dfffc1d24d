/*
 * Gives the Flutter side a static entry point into Tapsell Plus: each call fetches the
 * TapsellPlusManager instance for the given context and forwards to it, tagging ad request and
 * show calls with SdkPlatform.Flutter. Request methods return silently when ContextUtils reports
 * the activity gone. The show methods for rewarded, interstitial and standard banner ads report
 * that case to the listener instead. Standard banner visibility is switched by finding the view
 * tagged STANDARD_BANNER_VIEW_TAG under the activity's content root on the UI thread.
 */
package ir.tapsell.plus.flutter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.NoProguard;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.TapsellPlusManager;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.util.ContextUtils;

public class TapsellPlus implements NoProguard {

    /**
     * The level goes to the manager statically, with no range check here.
     */
    public static void setDebugMode(final int debugMode) {
        TapsellPlusManager.setDebugMode(debugMode);
    }

    public static void initialize(final Activity activity, final String appKey) {
        TapsellPlusManager.getInstance(activity).init(activity, appKey);
    }

    /**
     * This Application overload initializes without an activity; the manager is fetched and
     * initialized with the same context.
     */
    public static void initialize(final Application application, final String appKey) {
        TapsellPlusManager.getInstance(application).init(application, appKey);
    }

    public static void requestRewardedVideoAd(final Activity activity, final String zoneId, final AdRequestCallback requestCallback) {
        // If ContextUtils rejects the activity, this returns without calling requestCallback, so
        // the caller gets no response.
        if (ContextUtils.isActivityGone(activity)) {
            return;
        }
        TapsellPlusManager.getInstance(activity).requestRewardedVideoAd(activity, zoneId, requestCallback, SdkPlatform.Flutter);
    }


    public static void showRewardedVideo(final Activity activity, final String zoneId, final AdShowListener showListener) {
        if (ContextUtils.isActivityGone(activity)) {
            // A gone activity is reported through the listener with a fixed error and the manager
            // is never reached, so showListener must be non-null here.
            showListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id", "Activity is Dead!"));
        } else {
            TapsellPlusManager.getInstance(activity).showRewardedVideoAd(activity, zoneId, showListener, SdkPlatform.Flutter);
        }
    }

    /**
     * As with the rewarded request, a gone activity returns without invoking requestCallback.
     */
    public static void requestInterstitialAd(final Activity activity, final String zoneId, final AdRequestCallback requestCallback) {
        if (ContextUtils.isActivityGone(activity)) {
            return;
        }
        TapsellPlusManager.getInstance(activity).requestInterstitialAd(activity, zoneId, requestCallback, SdkPlatform.Flutter);
    }


    public static void showInterstitialAd(final Activity activity, final String zoneId, final AdShowListener showListener) {
        if (ContextUtils.isActivityGone(activity)) {
            showListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id", "Activity is Dead!"));
        } else {
            TapsellPlusManager.getInstance(activity).showInterstitialAd(activity, zoneId, showListener, SdkPlatform.Flutter);
        }
    }

    public static void requestNativeAd(final Activity activity, final String zoneId, final AdRequestCallback requestCallback) {
        if (ContextUtils.isActivityGone(activity)) {
            return;
        }
        TapsellPlusManager.getInstance(activity).requestNativeAd(activity, zoneId, requestCallback, SdkPlatform.Flutter);
    }


    public static void showNativeAd(final Activity activity, final String zoneId, final AdShowListener showListener) {
        // No activity check is made here, and null is passed for the manager's third argument,
        // where the standard banner show passes a parent view.
        TapsellPlusManager.getInstance(activity).showNativeAd(activity, zoneId, null, showListener, SdkPlatform.Flutter);
    }

    public static void destroyNativeBanner(final Activity activity, final String zoneId) {
        // Only the zone id is forwarded; the activity is used just to obtain the manager.
        TapsellPlusManager.getInstance(activity).destroyNativeBanner(zoneId);
    }

    public static void requestStandardBannerAd(final Activity activity, final String zoneId, final TapsellPlusBannerType tapsellPlusBannerType, final AdRequestCallback requestCallback) {
        if (ContextUtils.isActivityGone(activity)) {
            return;
        }
        TapsellPlusManager.getInstance(activity).requestStandardBannerAd(activity, zoneId, requestCallback, SdkPlatform.Flutter, tapsellPlusBannerType);
    }

    public static void showStandardBannerAd(final Activity activity, final String zoneId, final ViewGroup parentView, final AdShowListener showListener) {
        if (ContextUtils.isActivityGone(activity)) {
            showListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id", "Activity is Dead!"));
        } else {
            TapsellPlusManager.getInstance(activity).showStandardBannerAd(activity, zoneId, parentView, showListener, SdkPlatform.Flutter);
        }
    }

    /**
     * Display and hide look up the banner view by this tag; if no view under the content root
     * carries it, they do nothing.
     */
    public static final String STANDARD_BANNER_VIEW_TAG = "STANDARD_BANNER_VIEW_TAG";


    public static void displayStandardBanner(final Activity activity) {
        // View visibility is changed on the UI thread, and findViewWithTag returns the first
        // tagged view inside android.R.id.content, so with several tagged views only that one is
        // affected.
        ThreadUtils.runOnUiThread(() -> {
            final View standardBannerAdView = (activity.findViewById(android.R.id.content)).findViewWithTag(STANDARD_BANNER_VIEW_TAG);
            if (standardBannerAdView != null) {
                standardBannerAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void hideStandardBanner(final Activity activity) {
        ThreadUtils.runOnUiThread(() -> {
            final View standardBannerAdView = (activity.findViewById(android.R.id.content)).findViewWithTag(STANDARD_BANNER_VIEW_TAG);
            if (standardBannerAdView != null) {
                // GONE, unlike INVISIBLE, also removes the banner's space from the layout until
                // displayStandardBanner makes it VISIBLE again.
                standardBannerAdView.setVisibility(View.GONE);
            }
        });
    }

    public static void destroyStandardBannerAd(final Activity activity, final String zoneId, final ViewGroup parentView) {
        // This forwards the zone and parent view, with no activity check before destroying.
        TapsellPlusManager.getInstance(activity).destroyStandardBanner(zoneId, parentView);
    }

    public static void setGDPRConsent(final Context context, final boolean gdprConsent) {
        // The context is checked with the activity helper, and consent is dropped silently when
        // that check fails.
        if (ContextUtils.isActivityGone(context)) {
            return;
        }
        TapsellPlusManager.setGDPRConsent(context, gdprConsent);
    }

    public static void nativeBannerAdClicked(final Activity activity, final String zoneId) {
        if (ContextUtils.isActivityGone(activity)) {
            return;
        }
        // If the activity is gone, the click is not forwarded and nothing reports it.
        TapsellPlusManager.getInstance(activity).nativeBannerAdClicked(activity, zoneId);
    }

}
