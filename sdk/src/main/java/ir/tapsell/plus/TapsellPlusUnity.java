/*
 * Bridges a Unity game to the ad SDK on Android. Unity calls these static methods, and each passes
 * the work on with UnityPlayer.currentActivity and the zone id. Results come back as
 * UnitySendMessage calls to the TapsellPlusManager object, carrying either a bare zone id or Gson
 * JSON. Request and show calls wrap their outcomes in anonymous AdRequestCallback or
 * AdShowListener objects, which route into private helpers named after each event. Standard
 * banners share one FrameLayout found by STANDARD_BANNER_VIEW_TAG under the content view, so
 * hideBanner and displayBanner only act after showBannerAd has created it. Native banner, report
 * and GDPR calls forward their ids and values to the SDK.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * @noinspection unused
 */
public class TapsellPlusUnity implements NoProguard {

    /**
     * Placement codes sent from Unity to showBannerAd. TOP and BOTTOM are read only for the
     * vertical argument, and LEFT and RIGHT only for the horizontal one. Any other value,
     * including CENTER, falls back to Gravity.CENTER on that axis.
     */
    private final static int TOP = 1;
    private final static int BOTTOM = 2;
    private final static int LEFT = 3;
    private final static int RIGHT = 4;
    private final static int CENTER = 5;
    private static final String TAG = "TapsellPlusUnity";
    /**
     * Tag set on the single banner container. The banner methods find it with findViewWithTag
     * under android.R.id.content, so a container added under an older tag value would no longer be
     * found.
     */
    private static final String STANDARD_BANNER_VIEW_TAG = "STANDARD_BANNER_VIEW_TAG";

    // SDK Methods

    /**
     * Set the debug mode.
     *
     * @param logLevel debug mode value passed to the SDK
     */
    public static void setDebugMode(int logLevel) {
        h.a(false, TAG, "setDebugMode");
        s.a(logLevel);
    }

    /**
     * Initializes the SDK with the given client key.
     */
    public static void initialize(final String clientKey) {
        h.a(false, TAG, "initialize");
        s.a(UnityPlayer.currentActivity).a(UnityPlayer.currentActivity, clientKey);
    }

    /**
     * Registers a Facebook test device.
     */
    public static void addFacebookTestDevice(String hashedDeviceId) {
        h.a(false, TAG, "addFacebookTestDevice");
        s.a(hashedDeviceId);
    }

    // --- Request Ads

    /**
     * Use this method to request a rewarded video ad.
     */
    public static void requestRewardedVideo(final String zoneId) {
        h.a(false, TAG, "requestRewardedVideo");
        // The callback ties each outcome to the zone id captured from this call. Unity receives
        // notifyRequestResponse with the bare zone id, or notifyRequestError with a JSON
        // ErrorWrapperModel.
        s.a(UnityPlayer.currentActivity).b(UnityPlayer.currentActivity, zoneId, new AdRequestCallback() {
            @Override
            public void response() {
                requestResponse(zoneId);
            }

            @Override
            public void error(String errorMessage) {
                requestError(zoneId, errorMessage);
            }
        });
    }

    /**
     * Use this method to request an interstitial video ad.
     */
    public static void requestInterstitial(final String zoneId) {
        h.a(false, TAG, "requestInterstitial");
        // Same flow as requestRewardedVideo but through the other request overload. The outcomes
        // reach Unity under the same message names, so only the zone id tells the two requests
        // apart.
        s.a(UnityPlayer.currentActivity).a(UnityPlayer.currentActivity, zoneId, new AdRequestCallback() {
            @Override
            public void response() {
                requestResponse(zoneId);
            }

            @Override
            public void error(String errorMessage) {
                requestError(zoneId, errorMessage);
            }
        });
    }

    /**
     * Use this method to get native banner ad object from SDK.
     */
    public static void requestNativeBanner(String zoneId) {
        h.a(false, TAG, "requestNativeBanner");
        // Only nativeAdResponse is overridden here; the other AdRequestCallback methods keep the
        // base class behaviour. On success the zone id goes to the private
        // requestNativeBannerResponse.
        s.a(UnityPlayer.currentActivity).a(UnityPlayer.currentActivity, zoneId, new AdRequestCallback() {
            @Override
            public void nativeAdResponse(String zoneId) {
                TapsellPlusUnity.requestNativeBannerResponse(zoneId);
            }
        }, true);
    }

    /**
     * Fetches the native banner for the zone, passing the zone id in both id arguments. It is sent
     * as notifyTapsellNativeRequestResponse JSON, or as notifyRequestError when the banner's error
     * flag is set. Any exception, including one from a null banner, is caught and handed to h.a,
     * so Unity then gets no message for this request.
     */
    private static void requestNativeBannerResponse(String zoneId) {
        h.a(false, TAG, "requestNativeBannerResponse");
        try {
            TapsellPlusNativeBanner nativeBanner = s.a(UnityPlayer.currentActivity).a(UnityPlayer.currentActivity, zoneId, zoneId);
            if (nativeBanner.error) {
                ErrorWrapperModel errorWrapperModel = new ErrorWrapperModel(zoneId, nativeBanner.errorMessage);
                UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyRequestError", new Gson().toJson(errorWrapperModel));
            } else {
                UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyTapsellNativeRequestResponse", new Gson().toJson(nativeBanner));
            }
        } catch (Exception e) {
            h.a(TAG, e.getMessage(), e);
        }
    }

    /**
     * Public overload that builds the banner model by hand from the two ids and marks it AD_MOB.
     * It then sends it as notifyNativeRequestResponse, a different message name from the one the
     * private overload uses.
     */
    public static void requestNativeBannerResponse(String zoneId, String adNetworkZoneId) {
        h.a(false, TAG, "requestNativeBannerResponse");
        try {
            TapsellPlusNativeBanner nativeBanner = new TapsellPlusNativeBanner();
            nativeBanner.adNetworkZoneId = adNetworkZoneId;
            nativeBanner.zoneId = zoneId;
            nativeBanner.adNetwork = AdNetworkEnum.AD_MOB.name();

            String serializedAdModel = new Gson().toJson(nativeBanner);
            if (nativeBanner.adNetwork.equals(AdNetworkEnum.AD_MOB.name())) {
                UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyNativeRequestResponse", serializedAdModel);
            }
        } catch (Exception e) {
            h.a(TAG, e.getMessage(), e);
        }
    }

    public static void sendResponseReportToAndroid(String adId, String adNetworkName) {
        h.a(false, TAG, "sendResponseReportToAndroid");
        // The three report methods share this pattern. The network name must match an
        // AdNetworkEnum constant exactly, because valueOf throws IllegalArgumentException
        // otherwise and nothing here catches it. The report goes to k.a() first, then the
        // network's adapter is cast to the admob b type and notified.
        k.a().b(adId, AdNetworkEnum.valueOf(adNetworkName));
        ir.tapsell.plus.imp.admob.b adAdapter = (ir.tapsell.plus.imp.admob.b) s.a().a(AdNetworkEnum.valueOf(adNetworkName));
        adAdapter.d();
    }

    public static void sendWinReportToAndroid(String adId, String winInfo, String adNetworkName) {
        h.a(false, TAG, "sendWinReportToAndroid");
        k.a().c(adId, AdNetworkEnum.valueOf(adNetworkName));
        ir.tapsell.plus.imp.admob.b adAdapter = (ir.tapsell.plus.imp.admob.b) s.a().a(AdNetworkEnum.valueOf(adNetworkName));
        adAdapter.b(adId, winInfo);
    }

    public static void sendErrorReportToAndroid(String errorId, String adNetworkName, String errorMessage) {
        h.a(false, TAG, "sendErrorReportToAndroid");
        k.a().a(errorId, AdNetworkEnum.valueOf(adNetworkName), errorMessage);
        ir.tapsell.plus.imp.admob.b adAdapter = (ir.tapsell.plus.imp.admob.b) s.a().a(AdNetworkEnum.valueOf(adNetworkName));
        adAdapter.e(errorMessage);
    }


    // --- Request Callback

    private static void requestResponse(String zoneId) {
        h.a(false, TAG, "requestResponse");
        try {
            // The try block keeps a failing UnitySendMessage from propagating back into the SDK
            // callback that invoked this helper; the exception goes to h.a instead.
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyRequestResponse", zoneId);
        } catch (Exception e) {
            h.a(TAG, e.getMessage(), e);
        }
    }

    private static void requestError(String zoneId, String error) {
        h.a(false, TAG, "requestError");
        try {
            ErrorWrapperModel errorWrapperModel = new ErrorWrapperModel(zoneId, error);
            // The zone id and error text travel as one JSON string, since UnitySendMessage carries
            // a single string argument.
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyRequestError", new Gson().toJson(errorWrapperModel));
        } catch (Exception e) {
            h.a(TAG, e.getMessage(), e);
        }
    }


    // --- Manually Show Methods

    /**
     * Show ad. Opened, closed, rewarded and error events are forwarded to Unity.
     */
    public static void showAd(final String zoneId) {
        h.a(false, TAG, "showAd");
        // Each listener event is relayed with the captured zone id. onRewarded becomes
        // notifyReward, and onError becomes notifyError, which is separate from the request-stage
        // notifyRequestError.
        s.a(UnityPlayer.currentActivity).a(UnityPlayer.currentActivity, null, false, zoneId, "", new AdShowListener() {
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
            public void onError(String errorMessage) {
                error(zoneId, errorMessage);
            }
        });
    }

    /**
     * display banner
     */
    public static void displayBanner() {
        h.a(false, TAG, "displayBanner");
        // Only restores visibility of an existing container. If showBannerAd never created one,
        // the lookup returns null and nothing happens.
        t.a(() -> {
            View standardBannerView = UnityPlayer.currentActivity.findViewById(android.R.id.content).findViewWithTag(STANDARD_BANNER_VIEW_TAG);
            if (standardBannerView != null) {
                standardBannerView.setVisibility(View.VISIBLE);
            }
        });
    }

    // --- Ad Show Callback

    private static void adOpened(String zoneId) {
        h.a(false, TAG, "adOpened");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyAdOpened", zoneId);
        } catch (Exception e) {
            h.a(TAG, e.getMessage(), e);
        }
    }

    private static void adClosed(String zoneId) {
        h.a(false, TAG, "adClosed");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyAdClosed", zoneId);
        } catch (Exception e) {
            h.a(TAG, e.getMessage(), e);
        }
    }

    private static void reward(String zoneId) {
        h.a(false, TAG, "reward");
        try {
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyReward", zoneId);
        } catch (Exception e) {
            h.a(TAG, e.getMessage(), e);
        }
    }

    private static void error(String zoneId, String error) {
        h.a(false, TAG, "error");
        try {
            ErrorWrapperModel errorWrapperModel = new ErrorWrapperModel(zoneId, error);
            UnityPlayer.UnitySendMessage("TapsellPlusManager", "notifyError", new Gson().toJson(errorWrapperModel));
        } catch (Exception e) {
            h.a(TAG, e.getMessage(), e);
        }
    }


    /*
        banners
     */

    /**
     * This method prepare a banner ad object and display it.
     * Use this method to display banner ad in you Unity project.
     */
    public static void showBannerAd(String zoneId, int bannerSize, int verticalPlace, int horizontalPlace) {
        h.a(false, TAG, "showBannerAd");
        // The container is reused across calls. The first call creates it, tags it and adds it
        // with the requested placement. Later calls only clear it and make it visible, so new
        // placement arguments are ignored once the container exists.
        t.a(() -> {
            Activity activity = UnityPlayer.currentActivity;
            FrameLayout standardBannerView = activity.findViewById(android.R.id.content).findViewWithTag(STANDARD_BANNER_VIEW_TAG);
            if (standardBannerView == null) {
                standardBannerView = new FrameLayout(activity);
                standardBannerView.setTag(STANDARD_BANNER_VIEW_TAG);

                // For example, verticalPlace 2 and horizontalPlace 3 give Gravity.BOTTOM |
                // Gravity.LEFT. A value such as 0 keeps Gravity.CENTER for that axis.
                int verticalGravityVal = Gravity.CENTER;
                if (verticalPlace == TOP) {
                    verticalGravityVal = Gravity.TOP;
                } else if (verticalPlace == BOTTOM) {
                    verticalGravityVal = Gravity.BOTTOM;
                }

                int horizontalGravityVal = Gravity.CENTER;
                if (horizontalPlace == RIGHT) {
                    horizontalGravityVal = Gravity.RIGHT;
                } else if (horizontalPlace == LEFT) {
                    horizontalGravityVal = Gravity.LEFT;
                }

                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        verticalGravityVal | horizontalGravityVal
                );
                // addContentView layers the container over the existing content instead of
                // replacing it. Wrap-content sizing keeps it to the size of what it holds.
                activity.addContentView(standardBannerView, layoutParams);
            } else {
                // Removes the previous call's child views and undoes hideBanner's GONE before the
                // new request is given this container.
                standardBannerView.removeAllViews();
                standardBannerView.setVisibility(View.VISIBLE);
            }
            // getBannerType returns null for sizes outside 1 to 6, and that null is passed on
            // unchanged.
            s.a(activity).a(activity, standardBannerView, zoneId, getBannerType(bannerSize), new AdRequestCallback() {
                @Override
                public void response() {
                    TapsellPlusUnity.requestResponse(zoneId);
                }

                @Override
                public void error(String errorMessage) {
                    TapsellPlusUnity.requestError(zoneId, errorMessage);
                }
            });
        });
    }

    /**
     * This method hides the banner view from the screen without removing it,
     * so it can be displayed again with displayBanner.
     */
    public static void hideBanner() {
        h.a(false, TAG, "hideBanner");
        t.a(() -> {
            View standardBannerView = UnityPlayer.currentActivity.findViewById(android.R.id.content).findViewWithTag(STANDARD_BANNER_VIEW_TAG);

            if (standardBannerView != null) {
                // GONE rather than INVISIBLE, so the hidden container takes no layout space. The
                // view stays attached, so displayBanner or the next showBannerAd can reuse it.
                standardBannerView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Maps the banner size number sent from Unity to the corresponding android banner type.
     *
     * @param bannerSize banner size number, 1 to 6
     * @return the banner type, or null for an unknown number
     */
    private static TapsellPlusBannerType getBannerType(int bannerSize) {
        // For example, bannerSize 4 maps to BANNER_300x250, while 0 or 7 reach the default branch.
        switch (bannerSize) {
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
            default:
                return null;
        }
    }

    public static void nativeBannerAdClicked(String zoneId, String adNetworkZoneId) {
        h.a(false, TAG, "nativeBannerAdClicked");
        s.a(UnityPlayer.currentActivity).b(UnityPlayer.currentActivity, zoneId, adNetworkZoneId);
    }

    public static void setGDPRConsent(boolean isUserGDPRCompliant) {
        // Unlike the other entry points, this passes the activity and flag straight to s.a and
        // makes no h.a call first.
        s.a(UnityPlayer.currentActivity, isUserGDPRCompliant);
    }
}
