/*
 * Entry points for Unity code. Most calls forward to the TapsellPlusManager for Unity's current
 * activity and tag requests with the Unity platform. Request and show calls report a dead activity
 * to the given callback or listener. Standard banners share one FrameLayout, found in the
 * activity's content view by a fixed tag: showStandardBanner creates or clears it, showBanner and
 * hideBanner toggle it, and destroyStandardBanner hands it to the manager. Work that touches views
 * is posted to the main thread.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.util.ContextUtils;
import ir.tapsell.plus.utils.TapsellTypeMapper;

/**
 * Bridge from Unity calls into TapsellPlusManager. Every entry point first checks
 * that UnityPlayer.currentActivity is alive and then uses it as the activity.
 */
class UnityTapsellBridge {
    /**
     * Created lazily on the first getInstance call and kept in a static field from then on.
     */
    private static UnityTapsellBridge instance;

    public static UnityTapsellBridge getInstance() {
        if (instance == null)
            instance = new UnityTapsellBridge();
        return instance;
    }


    /**
     * Must run on the main thread because it looks up, creates and adds views. showStandardBanner
     * calls it only inside its posted runnable.
     */
    private FrameLayout obtainBannerLayout(int verticalPosition, int horizontalPosition) {
        Activity activity = UnityPlayer.currentActivity;
        FrameLayout frameLayout = activity
                .findViewById(android.R.id.content)
                .findViewWithTag("STANDARD_BANNER_VIEW_TAG");
        // The first banner on this activity creates the container and attaches it over the
        // content. The positions take effect only here, so a reused container keeps the gravity it
        // was created with.
        if (frameLayout == null) {
            frameLayout = new FrameLayout(activity);
            frameLayout.setTag("STANDARD_BANNER_VIEW_TAG");

            // 1 = top, 2 = bottom, anything else is centered
            int verticalGravity = Gravity.CENTER;
            // Example: verticalPosition 2 and horizontalPosition 3 give BOTTOM | LEFT, while 0 and
            // 0 give CENTER | CENTER.
            if (verticalPosition == 1)
                verticalGravity = Gravity.TOP;
            else if (verticalPosition == 2)
                verticalGravity = Gravity.BOTTOM;

            // 4 = right, 3 = left, anything else is centered
            int horizontalGravity = Gravity.CENTER;
            if (horizontalPosition == 4)
                horizontalGravity = Gravity.RIGHT;
            else if (horizontalPosition == 3)
                horizontalGravity = Gravity.LEFT;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, verticalGravity | horizontalGravity);
            activity.addContentView(frameLayout, layoutParams);
        } else {
            // A reused container is emptied and made visible again. A banner hidden by hideBanner
            // reappears, and the new banner is not refused because an older view still fills the
            // container, which AdMobStandardBanner checks for.
            frameLayout.removeAllViews();
            frameLayout.setVisibility(View.VISIBLE);
        }
        return frameLayout;
    }

    void requestInterstitial(String zoneId, AdRequestCallback adRequestCallback) {
        // A dead activity fails the request at once through the callback's error, without reaching
        // the manager.
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).requestInterstitialAd(
                    UnityPlayer.currentActivity, zoneId, adRequestCallback, SdkPlatform.Unity);
        } else {
            adRequestCallback.error("Activity is Dead!");
        }
    }

    void showRewarded(String zoneId, AdShowListener adShowListener) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).showRewardedVideoAd(
                    UnityPlayer.currentActivity, zoneId, adShowListener, SdkPlatform.Unity);
        } else {
            // Show calls report a dead activity through the listener's onError instead of a
            // request callback.
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id", "Activity is Dead!"));
        }
    }

    void requestRewarded(String zoneId, AdRequestCallback adRequestCallback) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).requestRewardedVideoAd(
                    UnityPlayer.currentActivity, zoneId, adRequestCallback, SdkPlatform.Unity);
        } else {
            adRequestCallback.error("Activity is Dead!");
        }
    }

    void showInterstitial(String zoneId, AdShowListener adShowListener) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).showInterstitialAd(
                    UnityPlayer.currentActivity, zoneId, adShowListener, SdkPlatform.Unity);
        } else {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id", "Activity is Dead!"));
        }
    }

    void requestStandardBanner(String zoneId, int bannerType, AdRequestCallback adRequestCallback) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            // The integer banner type from Unity is mapped to the SDK's banner type before the
            // request.
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).requestStandardBannerAd(
                    UnityPlayer.currentActivity,zoneId,adRequestCallback,SdkPlatform.Unity, TapsellTypeMapper.convert(bannerType));
        } else {
            adRequestCallback.error("Activity is Dead!");
        }
    }

    void showStandardBanner(String zoneId, int verticalPosition, int horizontalPosition, AdShowListener adShowListener) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            // The container lookup and the show call run together on the main thread, so the
            // container exists before the manager tries to attach a banner to it.
            ThreadUtils.runOnMainThread(() ->
                    TapsellPlusManager.getInstance(UnityPlayer.currentActivity).showStandardBannerAd(
                            UnityPlayer.currentActivity,
                            zoneId,
                            obtainBannerLayout(verticalPosition, horizontalPosition),
                            adShowListener,
                            SdkPlatform.Unity));
        } else {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id", "Activity is Dead!"));
        }
    }

    void requestNativeBanner(String zoneId, AdRequestCallback adRequestCallback) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).requestNativeAd(
                    UnityPlayer.currentActivity, zoneId, adRequestCallback, SdkPlatform.Unity);
        } else {
            adRequestCallback.error("Activity is Dead!");
        }
    }

    void showNativeBanner(String zoneId, AdShowListener adShowListener) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            // No container is passed for native banners.
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).showNativeAd(
                    UnityPlayer.currentActivity, zoneId, null, adShowListener, SdkPlatform.Unity);
        } else {
            adShowListener.onError(new TapsellPlusErrorModel(zoneId, "Unknown Zone Id", "Activity is Dead!"));
        }
    }

    void nativeBannerAdClicked(String zoneLocalId) {
        // Clicks, wins, show starts and success reports have no callback, so with a dead activity
        // they are silently dropped.
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).nativeBannerAdClicked(UnityPlayer.currentActivity, zoneLocalId);
        }
    }

    void destroyStandardBanner(String adId) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            ThreadUtils.runOnMainThread(() -> {
                Activity activity = UnityPlayer.currentActivity;
                // This is null when no standard banner was ever shown on this activity, and it is
                // passed to the manager as found.
                FrameLayout frameLayout = activity
                        .findViewById(android.R.id.content)
                        .findViewWithTag("STANDARD_BANNER_VIEW_TAG");

                TapsellPlusManager.getInstance(UnityPlayer.currentActivity)
                        .destroyStandardBanner(adId, frameLayout);
            });
        }
    }

    void showBanner() {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            ThreadUtils.runOnMainThread(() -> {
                Activity activity = UnityPlayer.currentActivity;
                View frameLayout = activity
                        .findViewById(android.R.id.content)
                        .findViewWithTag("STANDARD_BANNER_VIEW_TAG");
                // Without a container there is nothing to show, so the call does nothing.
                if (frameLayout != null)
                    frameLayout.setVisibility(View.VISIBLE);
            });
        }
    }

    void hideBanner() {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            ThreadUtils.runOnMainThread(() -> {
                Activity activity = UnityPlayer.currentActivity;
                View frameLayout = activity
                        .findViewById(android.R.id.content)
                        .findViewWithTag("STANDARD_BANNER_VIEW_TAG");
                // GONE rather than INVISIBLE, so the container also gives up its layout space. The
                // banner view stays attached and is not destroyed.
                if (frameLayout != null)
                    frameLayout.setVisibility(View.GONE);
            });
        }
    }

    void destroyNativeBanner(String adId) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            // Native banner cleanup is posted to the main thread, as standard banner destruction
            // is.
            ThreadUtils.runOnMainThread(() ->
                    TapsellPlusManager.getInstance(UnityPlayer.currentActivity).destroyNativeBanner(adId));
        }
    }


    void sendAdMobNativeAdWin(String zoneLocalId, String adNetworkZoneId) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity))
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).sendAdWin(zoneLocalId, adNetworkZoneId);
    }

    /**
     * Parses adNetworkErrorJson as JSON into AdNetworkError. Gson returns null for a null or
     * empty string. With a dead activity no callback is invoked.
     */
    void sendAdMobNativeAdFailedReport(String zoneLocalId, String zoneId, String adNetworkErrorJson, AdRequestCallback adRequestCallback) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            Gson gson = new Gson();
            // The parsed error, which may be null, is handed to the manager together with native
            // banner request parameters built from the zone ids and the callback.
            AdNetworkError adNetworkError = gson.fromJson(adNetworkErrorJson, AdNetworkError.class);
            AdRequestParameters adRequestParameters = new AdRequestParameters(zoneLocalId, adRequestCallback,
                    zoneId, AdTypeEnum.NATIVE_BANNER, SdkPlatform.Unity);
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).requestAdWithCallback(adRequestParameters,
                    UnityPlayer.currentActivity, adNetworkError);
        }
    }

    void sendAdMobNativeAdShowStart(String zoneLocalId, String adNetworkZoneId) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).sendAdShowStart(zoneLocalId, adNetworkZoneId);
        }
    }

    void sendAdMobNativeAdSuccessReport(String zoneLocalId, String adNetworkZoneId) {
        if (!ContextUtils.isActivityGone(UnityPlayer.currentActivity)) {
            TapsellPlusManager.getInstance(UnityPlayer.currentActivity).sendAdEvent(zoneLocalId, adNetworkZoneId);
        }
    }

}
