/*
 * Java side of a Unity plugin. Each call runs against UnityPlayer.currentActivity, and results go
 * back to Unity through UnitySendMessage to the object "TapsellPlusManager", using one notify
 * method per event. The payload is either the bare zone id or Gson JSON of an ErrorInfo or a
 * TapsellPlusNativeBanner. Unity passes integer codes, which are mapped here to Android Gravity
 * values and banner types. Banner view work is posted to the main Looper, and a single tagged
 * FrameLayout inside the content view is created once, then reused or hidden.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

public class TapsellPlusUnity implements NoProguard {

    private static final String TAG = "TapsellPlusUnity";

    /**
     * Position codes shared by both showBannerAd position arguments: TOP and BOTTOM only matter
     * vertically, LEFT and RIGHT only horizontally, and any other value, CENTER included, falls
     * back to centred.
     */
    private static final int TOP = 1;
    private static final int BOTTOM = 2;
    private static final int LEFT = 3;
    private static final int RIGHT = 4;
    private static final int CENTER = 5;

    /**
     * Marks the one banner container, so later showBannerAd and hideBanner calls find it with
     * findViewWithTag instead of adding another view.
     */
    private static final String STANDARD_BANNER_VIEW_TAG = "STANDARD_BANNER_VIEW_TAG";

    public static void setDebugMode(int logLevel) {
        TapsellLog.debug(false, TAG, "setDebugMode");
        TapsellPlusController.setLogLevel(logLevel);
    }

    public static void initialize(String appKey) {
        TapsellLog.debug(false, TAG, "initialize");
        TapsellPlusController.getInstance(UnityPlayer.currentActivity).initialize(UnityPlayer.currentActivity, appKey);
    }

    public static void requestRewardedVideo(final String zoneId) {
        TapsellLog.debug(false, TAG, "requestRewardedVideo");

        // The anonymous callback captures zoneId, so each message sent to Unity says which zone
        // the result belongs to.
        TapsellPlusController.getInstance(UnityPlayer.currentActivity).requestRewardedVideo(UnityPlayer.currentActivity, zoneId, new AdRequestCallback() {
            @Override
            public void response() {
                requestResponse(zoneId);
            }

            @Override
            public void error(String error) {
                requestError(zoneId, error);
            }
        });
    }

    public static void requestInterstitial(final String zoneId) {
        TapsellLog.debug(false, TAG, "requestInterstitial");

        TapsellPlusController.getInstance(UnityPlayer.currentActivity).requestInterstitial(UnityPlayer.currentActivity, zoneId, new AdRequestCallback() {
            @Override
            public void response() {
                requestResponse(zoneId);
            }

            @Override
            public void error(String error) {
                requestError(zoneId, error);
            }
        });
    }

    public static void requestNativeBanner(final String zoneId) {
        TapsellLog.debug(false, TAG, "requestNativeBanner");

        TapsellPlusController.getInstance(UnityPlayer.currentActivity).requestNativeBanner(UnityPlayer.currentActivity, zoneId, new AdRequestCallback() {
            @Override
            public void response() {
                requestNativeBannerResponse(zoneId);
            }

            @Override
            public void error(String error) {
                requestError(zoneId, error);
            }
        });
    }

    /**
     * After a native load succeeds, this fetches the banner for the zone and sends all of its
     * fields to Unity as one JSON message. Any exception from the lookup, Gson or UnitySendMessage
     * is logged and dropped, so it never reaches the callback's caller.
     */
    private static void requestNativeBannerResponse(String zoneId) {
        TapsellLog.debug(false, TAG, "requestNativeBannerResponse");
        try {
            TapsellPlusNativeBanner bannerAd = TapsellPlusController.getInstance(UnityPlayer.currentActivity).getNativeBanner(UnityPlayer.currentActivity, zoneId);
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyNativeRequestResponse", new Gson().toJson(bannerAd));
        } catch (Exception e) {
            TapsellLog.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * The payload is the raw zone id string, not JSON.
     */
    private static void requestResponse(String zoneId) {
        TapsellLog.debug(false, TAG, "requestResponse");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyRequestResponse", zoneId);
        } catch (Exception e) {
            TapsellLog.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * For example, zone "z1" with error "no fill" becomes {"zoneId":"z1","message":"no fill"}; the
     * key names come from ErrorInfo's SerializedName annotations.
     */
    private static void requestError(String zoneId, String error) {
        TapsellLog.debug(false, TAG, "requestError");
        try {
            ErrorInfo errorInfo = new ErrorInfo(zoneId, error);
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyRequestError", new Gson().toJson(errorInfo));
        } catch (Exception e) {
            TapsellLog.error(TAG, e.getMessage(), e);
        }
    }


    /**
     * Always passes a null AdHolder and false for the call-to-action flag. Each listener event
     * becomes its own Unity message: notifyAdOpened, notifyAdClosed and notifyReward carry the
     * zone id, and notifyError carries ErrorInfo JSON.
     */
    public static void showAd(final String zoneId) {
        TapsellLog.debug(false, TAG, "showAd");
        TapsellPlusController.getInstance(UnityPlayer.currentActivity).showAd(UnityPlayer.currentActivity, null, false, zoneId, new AdShowListener() {
            @Override
            public void onOpened() {
                adOpened(zoneId);
            }

            @Override
            public void onClosed() {
                adClosed(zoneId);
            }

            @Override
            public void onRewarded() {
                reward(zoneId);
            }

            @Override
            public void onError(String error) {
                error(zoneId, error);
            }
        });
    }

    private static void adOpened(String zoneId) {
        TapsellLog.debug(false, TAG, "adOpened");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyAdOpened", zoneId);
        } catch (Exception e) {
            TapsellLog.error(TAG, e.getMessage(), e);
        }
    }

    private static void adClosed(String zoneId) {
        TapsellLog.debug(false, TAG, "adClosed");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyAdClosed", zoneId);
        } catch (Exception e) {
            TapsellLog.error(TAG, e.getMessage(), e);
        }
    }

    private static void reward(String zoneId) {
        TapsellLog.debug(false, TAG, "reward");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyReward", zoneId);
        } catch (Exception e) {
            TapsellLog.error(TAG, e.getMessage(), e);
        }
    }

    /**
     * Uses notifyError, which is separate from the notifyRequestError used by requestError, so
     * Unity can tell show failures from load failures.
     */
    private static void error(String zoneId, String error) {
        TapsellLog.debug(false, TAG, "error");
        try {
            ErrorInfo errorInfo = new ErrorInfo(zoneId, error);
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyError", new Gson().toJson(errorInfo));
        } catch (Exception e) {
            TapsellLog.error(TAG, e.getMessage(), e);
        }
    }


    /**
     * The work is posted to the main thread's Looper, where Android view changes must run, so the
     * method returns before the banner is placed.
     */
    public static void showBannerAd(final String zoneId, int tapsellPlusBannerType, int verticalPosition, int horizontalPosition) {
        TapsellLog.debug(false, TAG, "showBannerAd");
        new Handler(Looper.getMainLooper()).post(() -> {
            Activity activity = UnityPlayer.currentActivity;
            FrameLayout container = (FrameLayout) UnityPlayer.currentActivity.findViewById(android.R.id.content).findViewWithTag(STANDARD_BANNER_VIEW_TAG);
            // The position is fixed only when the container is first created. On later calls the
            // existing container is reused, and new position codes are ignored while it exists.
            if (container == null) {
                container = new FrameLayout(activity);
                container.setTag(STANDARD_BANNER_VIEW_TAG);
                int gravityVertical;
                if (verticalPosition == TOP) {
                    gravityVertical = Gravity.TOP;
                } else if (verticalPosition == BOTTOM) {
                    gravityVertical = Gravity.BOTTOM;
                } else {
                    gravityVertical = Gravity.CENTER;
                }

                int gravityHorizontal;
                if (horizontalPosition == RIGHT) {
                    gravityHorizontal = Gravity.RIGHT;
                } else if (horizontalPosition == LEFT) {
                    gravityHorizontal = Gravity.LEFT;
                } else {
                    gravityHorizontal = Gravity.CENTER;
                }

                // Example: vertical 2 and horizontal 3 give Gravity.BOTTOM | Gravity.LEFT.
                // WRAP_CONTENT makes the container take the banner's size.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravityVertical | gravityHorizontal);
                activity.addContentView(container, layoutParams);
            } else {
                // Drops the previous banner and undoes the GONE set by hideBanner before the new
                // banner loads into the container.
                container.removeAllViews();
                container.setVisibility(View.VISIBLE);
            }
            TapsellPlusController.getInstance(activity).showBannerAd(activity, container, zoneId, getBannerType(tapsellPlusBannerType), new AdRequestCallback() {
                @Override
                public void response() {
                    // Banner results use the same notifyRequestResponse and notifyRequestError
                    // messages as ad requests, so on the Unity side only the zone id tells them
                    // apart.
                    requestResponse(zoneId);
                }

                @Override
                public void error(String error) {
                    requestError(zoneId, error);
                }
            });

        });
    }

    /**
     * Hides the container with GONE instead of removing it, so the next showBannerAd finds it
     * again by tag. If no banner was ever shown, nothing happens.
     */
    public static void hideBanner() {
        TapsellLog.debug(false, TAG, "hideBanner");
        new Handler(Looper.getMainLooper()).post(() -> {
            View banner = UnityPlayer.currentActivity.findViewById(android.R.id.content).findViewWithTag(STANDARD_BANNER_VIEW_TAG);
            if (banner != null) {
                banner.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Codes 1 to 6 map in order to the first six enum constants, so 4 gives BANNER_300x250.
     * BANNER_320x90 and BANNER_160x600 cannot be chosen from here, and any other code yields null.
     */
    private static TapsellPlusBannerType getBannerType(int tapsellPlusBannerType) {
        switch (tapsellPlusBannerType) {
            case 1:
                return TapsellPlusBannerType.BANNER_320x50;
            case 2:
                return TapsellPlusBannerType.BANNER_320x100;
            case 3:
                return TapsellPlusBannerType.BANNER_250x250;
            case 4:
                return TapsellPlusBannerType.BANNER_300x250;
            case 5:
                return TapsellPlusBannerType.BANNER_468x60;
            case 6:
                return TapsellPlusBannerType.BANNER_728x90;
        }
        return null;
    }

    /**
     * Unity is expected to send the adId it received in the native banner JSON for this zone.
     */
    public static void nativeBannerAdClicked(String zoneId, String adId) {
        TapsellLog.debug(false, TAG, "nativeBannerAdClicked");
        TapsellPlusController.getInstance(UnityPlayer.currentActivity).clickNativeBanner(UnityPlayer.currentActivity, zoneId, adId);
    }

}
