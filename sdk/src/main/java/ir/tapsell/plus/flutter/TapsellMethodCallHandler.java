/*
 * Bridges Flutter method-channel calls to the Tapsell Plus Android SDK. onMethodCall matches the
 * incoming method name against the string constants and hands the call to a private handler. Each
 * handler reads its arguments with lenient getters that turn missing or wrongly typed values into
 * "" or a default number. Most handlers then check the activity and the zone or response id, and
 * either reply with an error code or forward the call to the SDK. Request flows reply when the SDK
 * callback fires, while show flows reply true at once and report later lifecycle events back over
 * the same channel through sendEvent on the UI thread. The handlers share the activity and channel
 * given at construction, and standard banners also share a FrameLayout that is found in the
 * content view by a fixed tag.
 */
package ir.tapsell.plus.flutter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NoProguard;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.TapsellPlusManager;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adNetworks.general.nativeAdType.TapsellNativeAdModel;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.model.AdMobNativeAdModel;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.model.TapsellPlusNativeAdModel;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.unityModels.ErrorWrapperModel;
import ir.tapsell.plus.util.ContextUtils;

import java.util.HashMap;
import java.util.Map;

public class TapsellMethodCallHandler implements MethodChannel.MethodCallHandler, NoProguard {
    public final static String TAG = "TapsellPlus-Flutter";
    /**
     * Each value must match exactly the method name the Dart side invokes, because onMethodCall
     * switches on these strings and sends any unmatched name to result.notImplemented().
     */
    private final static String INITIALIZE_METHOD = "TapsellPlus.initialize";
    private final static String SET_DEBUG_MODE_METHOD = "TapsellPlus.setDebugMode";
    private final static String REQUEST_REWARDED_VIDEO_METHOD = "TapsellPlus.requestRewardedVideoAd";
    private final static String SHOW_REWARDED_VIDEO_METHOD = "TapsellPlus.showRewardedVideoAd";
    private final static String REQUEST_INTERSTITIAL_METHOD = "TapsellPlus.requestInterstitialAd";
    private final static String SHOW_INTERSTITIAL_METHOD = "TapsellPlus.showInterstitialAd";
    private final static String REQUEST_STANDARD_BANNER_AD_METHOD = "TapsellPlus.requestStandardBannerAd";
    private final static String DISPLAY_STANDARD_BANNER_AD_METHOD = "TapsellPlus.displayStandardBannerAd";
    private final static String HIDE_STANDARD_BANNER_AD_METHOD = "TapsellPlus.hideStandardBannerAd";
    private final static String SHOW_STANDARD_BANNER_AD_METHOD = "TapsellPlus.showStandardBannerAd";
    private final static String DESTROY_STANDARD_BANNER_AD_METHOD = "TapsellPlus.destroyStandardBannerAd";
    private final static String NATIVE_CLICKED_METHOD = "TapsellPlus.nativeBannerAdClicked";
    private final static String REQUEST_NATIVE_AD_METHOD = "TapsellPlus.requestNativeAd";
    private final static String SHOW_NATIVE_AD_METHOD = "TapsellPlus.showNativeAd";
    private final static String SET_GDPR_CONSENT_METHOD = "TapsellPlus.setGDPRConsent";
    private final static String SEND_ADMOB_NATIVE_AD_SUCCESS_REPORT_METHOD = "TapsellPlus.sendAdMobNativeAdSuccessReport";
    private final static String SEND_ADMOB_NATIVE_AD_WIN_METHOD = "TapsellPlus.sendAdMobNativeAdWin";
    private final static String SEND_ADMOB_NATIVE_AD_SHOW_START_METHOD = "TapsellPlus.sendAdMobNativeAdShowStart";
    private final static String SEND_ADMOB_NATIVE_AD_FAILED_REPORT_METHOD = "TapsellPlus.sendAdMobNativeAdFailedReport";
    /**
     * These keys serve two purposes: they name the arguments read from a MethodCall, and they name
     * the entries of the maps sent back to Dart in replies and events.
     */
    private final static String AD_ID_KEY = "ad_id";
    private final static String ZONE_ID_KEY = "zone_id";
    private final static String AD_NETWORK_ZONE_ID_KEY = "adnetwork_zone_id";
    private final static String ERROR_KEY = "error_message";
    private final static String RESPONSE_ID_KEY = "response_id";
    private final static String TITLE_KEY = "title";
    private final static String DESCRIPTION_KEY = "description";
    private final static String CALL_TO_ACTION_TEXT_KEY = "call_to_action_text";
    private final static String ICON_URL_KEY = "icon_url";
    private final static String PORTRAIT_STATIC_IMAGE_URL_KEY = "portrait_static_image_url";
    private final static String LANDSCAPE_STATIC_IMAGE_URL_KEY = "landscape_static_image_url";

    /**
     * These codes are passed as the code argument of Result.error by the argument and activity
     * checks. The request callbacks use descriptive text as the code instead.
     */
    public final static String ERROR_CODE_APP_ID = "01";
    public final static String ERROR_CODE_DEBUG_MODE = "02";
    public final static String ERROR_CODE_BANNER_TYPE = "03";
    public final static String ERROR_CODE_INVALID_GRAVITY = "04";
    public final static String ERROR_CODE_CONSENT_INVALID = "05";
    public final static String ERROR_CODE_ZONE_ID = "10";
    public final static String ERROR_CODE_RESPONSE_ID = "11";
    public final static String ERROR_CODE_CRAP_ACTIVITY = "12";
    public final static String ERROR_CODE_BANNER_DESTRUCTION_FAILED = "13";
    /**
     * The event names are invoked as methods on the channel towards Dart. The values of the two
     * notifyRequest names carry no "TapsellPlusListener." prefix.
     */
    public final static String EVENT_ON_OPENED = "TapsellPlusListener.onOpened";
    public final static String EVENT_ON_CLOSED = "TapsellPlusListener.onClosed";
    public final static String EVENT_ON_REWARDED = "TapsellPlusListener.onRewarded";
    public final static String EVENT_ON_ERROR = "TapsellPlusListener.onError";
    public final static String EVENT_NOTIFY_ON_REQUEST_RESPONSE = "notifyRequestResponse";
    public final static String EVENT_NOTIFY_ON_REQUEST_ERROR = "notifyRequestError";
    public final static String EVENT_NOTIFY_ADMOB_NATIVE_AD_REQUEST_RESPONSE = "notifyAdMobNativeAdRequestResponse";

    /**
     * May be null. activityInvalid treats null and a finishing activity the same way, replying
     * with code 12.
     */
    private final Activity activity;
    private final MethodChannel methodChannel;

    /**
     * These are the numeric gravity codes sent by the caller. TOP and LEFT share 0, and BOTTOM and
     * RIGHT share 2. Any other value except -1 falls through to centre in showStandardBanner.
     */
    private final static int TOP = 0;
    private final static int BOTTOM = 2;
    private final static int LEFT = 0;
    private final static int RIGHT = 2;
    private final static int CENTER = 1;


    public TapsellMethodCallHandler(Activity activity, MethodChannel methodChannel) {
        this.methodChannel = methodChannel;
        this.activity = activity;
    }

    /*
     * Sets GDPR consent status for the application
     * */
    private void setGDPRConsent(MethodCall call, MethodChannel.Result result) {
        // A missing key yields null, which is rejected with code 05. Both true and false are
        // forwarded to the SDK against the application context.
        Boolean gdprConsent = call.argument("consent");
        if (gdprConsent == null) {
            result.error(ERROR_CODE_CONSENT_INVALID, "consent not passed. Either false or true", null);
            return;
        }
        TapsellPlus.setGDPRConsent(activity.getApplicationContext(), gdprConsent);
        result.success(true);
    }

    private void nativeClicked(MethodCall call, MethodChannel.Result result) {
        // Reports a click on a shown native ad, identified by the response id that its request
        // returned.
        String responseId = getStringOrEmpty(call, RESPONSE_ID_KEY);
        if (responseIdOrActivityInvalid(result, responseId)) return;

        TapsellPlus.nativeBannerAdClicked(activity, responseId);
        result.success(true);
    }

    // showing an ad needs the response id returned by its request
    private void showNative(MethodCall call, MethodChannel.Result result, AdShowListener showListener) {
        String responseId = getStringOrEmpty(call, RESPONSE_ID_KEY);
        if (responseIdOrActivityInvalid(result, responseId)) return;

        // This listener differs from the shared one because it maps opened models with
        // tapsellPlusNativeAdModelMap, so the event can carry title, description and image URLs.
        // It overrides only onOpened and onError.
        TapsellPlus.showNativeAd(activity, responseId, new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                sendEvent(methodChannel, EVENT_ON_OPENED, tapsellPlusNativeAdModelMap(tapsellPlusAdModel));
            }

            @Override
            public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
                sendEvent(methodChannel, EVENT_ON_ERROR, tapsellPlusErrorModelMap(tapsellPlusErrorModel));
            }
        });
        // A reply of true only means the show was handed to the SDK. Whether the ad opened or
        // failed arrives later as an event.
        result.success(true);
    }

    private void requestNative(MethodCall call, MethodChannel.Result result, AdRequestCallback requestCallback) {
        String zoneId = getStringOrEmpty(call, ZONE_ID_KEY);
        if (zoneIdOrActivityInvalid(result, zoneId)) return;

        // The native request uses its own callback, which holds this call's result. The Dart call
        // stays pending until the SDK responds, and then completes with a map rather than a bare
        // response id.
        @NonNull AdRequestCallback nativeAdRequestCallback = getNativeAdRequestCallback(result, zoneId);
        // Native requests go through the TapsellPlusManager singleton, tagged with
        // SdkPlatform.Flutter, rather than through the static TapsellPlus facade that the other ad
        // types use.
        TapsellPlusManager.getInstance(activity).requestNativeAd(activity, zoneId, nativeAdRequestCallback, SdkPlatform.Flutter);
    }

    private void hideStandard(MethodCall call, MethodChannel.Result result) {
        if (activityInvalid(result)) return;

        TapsellPlus.hideStandardBanner(activity);
        result.success(true);
    }

    private void displayStandard(MethodCall call, MethodChannel.Result result) {
        if (activityInvalid(result)) return;

        TapsellPlus.displayStandardBanner(activity);
        result.success(true);
    }

    private void requestStandard(MethodCall call, MethodChannel.Result result, AdRequestCallback requestCallback) {
        String zoneId = getStringOrEmpty(call, ZONE_ID_KEY);
        // A missing or non-integer banner_type gives -1, and getBannerType maps that to null.
        int bannerType = getIntOrMinus1(call, "banner_type");

        TapsellPlusBannerType tapsellBannerType = getBannerType(bannerType);
        // The banner type is checked before the activity and the zone id. A bad type therefore
        // reports code 03 even when the activity is gone.
        if (tapsellBannerType == null) {
            result.error(ERROR_CODE_BANNER_TYPE, "'banner_type' must be between 1 and 6", null);
            return;
        }

        if (zoneIdOrActivityInvalid(result, zoneId)) return;

        // No reply is sent here. The request callback answers with the response id, or with an
        // error, once the SDK finishes.
        TapsellPlus.requestStandardBannerAd(activity, zoneId, tapsellBannerType, requestCallback);
    }

    private void showInterstitial(MethodCall call, MethodChannel.Result result, AdShowListener showListener) {
        String responseId = getStringOrEmpty(call, "response_id");
        if (responseIdOrActivityInvalid(result, responseId)) return;

        TapsellPlus.showInterstitialAd(activity, responseId, showListener);
        result.success(true);
    }

    private void requestInterstitial(MethodCall call, MethodChannel.Result result, AdRequestCallback requestCallback) {
        String zoneId = getStringOrEmpty(call, ZONE_ID_KEY);
        if (zoneIdOrActivityInvalid(result, zoneId)) return;

        TapsellPlus.requestInterstitialAd(activity, zoneId, requestCallback);
    }


    private void showRewarded(MethodCall call, MethodChannel.Result result, AdShowListener showListener) {
        String responseId = getStringOrEmpty(call, RESPONSE_ID_KEY);
        if (responseIdOrActivityInvalid(result, responseId)) return;

        TapsellPlus.showRewardedVideo(activity, responseId, showListener);
        result.success(true);
    }

    private void requestRewarded(MethodCall call, MethodChannel.Result result, AdRequestCallback requestCallback) {
        String zoneId = getStringOrEmpty(call, ZONE_ID_KEY);
        if (zoneIdOrActivityInvalid(result, zoneId)) return;

        TapsellPlus.requestRewardedVideoAd(activity, zoneId, requestCallback);
    }

    private void setDebugMode(MethodCall call, MethodChannel.Result result) {
        if (activityInvalid(result)) return;
        // The activity is checked first, so a finishing activity reports 12 even when log_level is
        // missing.
        int debugMode = getIntOrMinus1(call, "log_level");
        // Only -1 is rejected, so any other integer is passed to the SDK unchanged. For example, a
        // missing log_level becomes -1 and is answered with code 02.
        if (debugMode == -1) {
            result.error(ERROR_CODE_DEBUG_MODE, "Valid 'log_level' is needed", null);
            return;
        }
        TapsellPlus.setDebugMode(debugMode);
        result.success(true);
    }

    private void initialize(MethodCall call, MethodChannel.Result result) {
        if (activityInvalid(result)) return;
        // A missing app_id or one that is not a string becomes "", and the next check rejects it
        // with code 01.
        String appId = getStringOrEmpty(call, "app_id");
        if (appId.isEmpty()) {
            result.error(ERROR_CODE_APP_ID, "Non-empty 'app_id' is needed", null);
            return;
        }
        TapsellPlus.initialize(activity, appId);
        result.success(true);
    }

    @SuppressLint("RtlHardcoded")
    private void showStandardBanner(MethodCall call, MethodChannel.Result result) {
        String responseId = getStringOrEmpty(call, "response_id");
        int horizontalGravity = getIntOrMinus1(call, "horizontal_gravity");
        int verticalGravity = getIntOrMinus1(call, "vertical_gravity");
        int marginTop = getInt(call, "margin_top", 0);
        int marginBottom = getInt(call, "margin_bottom", 0);
        int marginRight = getInt(call, "margin_right", 0);
        int marginLeft = getInt(call, "margin_left", 0);

        // All arguments are read before validation. Activity and response-id errors are reported
        // before gravity errors, and each call gets at most one error reply.
        if (responseIdOrActivityInvalid(result, responseId)) return;

        if (horizontalGravity == -1 || verticalGravity == -1) {
            result.error(ERROR_CODE_INVALID_GRAVITY, "Horizontal or Vertical gravity is not set or set with invalid value", null);
            return;
        }

        // View lookups, layout changes and addContentView must happen on the UI thread. The
        // success reply is also made inside the runnable, so the Dart future completes only after
        // the container is placed.
        ThreadUtils.runOnUiThread(() -> {
            View rootView = activity.findViewById(android.R.id.content);
            // The tag ties this method to destroyStandardBanner. The first show creates the tagged
            // container, and later shows reuse whichever one findViewWithTag returns.
            FrameLayout bannerView = rootView.findViewWithTag("STANDARD_BANNER_VIEW_TAG");
            int width = ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Centre is the default, so a code of 1, or any value other than 0 and 2, leaves that
            // axis centred.
            int gravityHorizontal = Gravity.CENTER, gravityVertical = Gravity.CENTER;

            // horizontal_gravity selects the vertical edge here: 0 gives Gravity.TOP and 2 gives
            // Gravity.BOTTOM.
            if (horizontalGravity == TOP)
                gravityHorizontal = Gravity.TOP;
            else if (horizontalGravity == BOTTOM)
                gravityHorizontal = Gravity.BOTTOM;

            // vertical_gravity selects the side: 0 gives Gravity.LEFT and 2 gives Gravity.RIGHT.
            // For example, horizontal 2 and vertical 1 give BOTTOM | CENTER, which places the
            // banner at the bottom, centred horizontally.
            if (verticalGravity == LEFT)
                gravityVertical = Gravity.LEFT;
            else if (verticalGravity == RIGHT)
                gravityVertical = Gravity.RIGHT;

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, gravityHorizontal | gravityVertical);
            // The margin values are passed unchanged to setMargins, which takes pixels. Each
            // margin defaults to 0 when missing.
            layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            // On the first show the container is created, tagged and added over the activity
            // content. On later shows the previous ad views are cleared, the new position is
            // applied and the container is made visible again.
            if (bannerView == null) {
                bannerView = new FrameLayout(activity);
                bannerView.setTag("STANDARD_BANNER_VIEW_TAG");
                activity.addContentView(bannerView, layoutParams);
            } else {
                bannerView.removeAllViews();
                bannerView.setLayoutParams(layoutParams);
                bannerView.setVisibility(View.VISIBLE);
            }
            // Banner events use the plain model map, which holds only the response id and zone id,
            // and no native fields.
            TapsellPlus.showStandardBannerAd(activity, responseId, bannerView, new AdShowListener() {
                @Override
                public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                    sendEvent(methodChannel, EVENT_ON_OPENED, tapsellPlusAdModelMap(tapsellPlusAdModel));
                }

                @Override
                public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
                    sendEvent(methodChannel, EVENT_ON_ERROR, tapsellPlusErrorModelMap(tapsellPlusErrorModel));
                }
            });
            // The reply is true regardless of the later show outcome, which arrives as an onOpened
            // or onError event.
            result.success(true);
        });
    }

    // removes the banner ad from the activity's root view; reports an error if no banner view group is found
    private void destroyStandardBanner(MethodCall call, MethodChannel.Result result) {
        String responseId = getStringOrEmpty(call, "response_id");
        if (responseIdOrActivityInvalid(result, responseId)) return;

        ThreadUtils.runOnUiThread(() -> {
            View rootView = activity.findViewById(android.R.id.content);
            // If there is no content view, the method replies with error 13 instead of throwing on
            // the UI thread.
            if (rootView == null) {
                Logger.info(false, TAG, "RootView is null. Hiding banner does not make sense");
                result.error(ERROR_CODE_BANNER_DESTRUCTION_FAILED, "Couldn't fetch root view", null);
                return;
            }
            View bannerView = rootView.findViewWithTag("STANDARD_BANNER_VIEW_TAG");
            // When no tagged container exists, findViewWithTag returns null and the instanceof
            // test fails. That case also ends in error 13.
            if (bannerView instanceof ViewGroup viewGroup) {
                TapsellPlus.destroyStandardBannerAd(activity, responseId, viewGroup);
                result.success(true);
            } else {
                result.error(ERROR_CODE_BANNER_DESTRUCTION_FAILED, "StandardBanner isn't a ViewGroup. It must be a subClass of ViewGroup", null);

            }
        });
    }

    /**
     * Maps codes 0 to 6 onto the seven banner sizes, so 3, for example, gives BANNER_300x250. Any
     * other value, including the -1 that marks a missing argument, returns null and is treated as
     * an invalid type by the caller.
     */
    private TapsellPlusBannerType getBannerType(int bannerType) {
        return switch (bannerType) {
            case 0 -> TapsellPlusBannerType.BANNER_320x50;
            case 1 -> TapsellPlusBannerType.BANNER_320x100;
            case 2 -> TapsellPlusBannerType.BANNER_250x250;
            case 3 -> TapsellPlusBannerType.BANNER_300x250;
            case 4 -> TapsellPlusBannerType.BANNER_468x60;
            case 5 -> TapsellPlusBannerType.BANNER_728x90;
            case 6 -> TapsellPlusBannerType.BANNER_160x600;
            default -> null;
        };
    }

    /**
     * The map always holds the zone id and response id. Native fields and "native_ad" = "true" are
     * added only when the model is a TapsellPlusNativeAdModel wrapping a TapsellNativeAdModel.
     * Otherwise it matches tapsellPlusAdModelMap.
     */
    private Map<String, String> tapsellPlusNativeAdModelMap(TapsellPlusAdModel tapsellPlusAdModel) {
        Map<String, String> tapsellPlusAdModelMap = new HashMap<>();
        tapsellPlusAdModelMap.put(ZONE_ID_KEY, tapsellPlusAdModel.getZoneId());
        tapsellPlusAdModelMap.put(RESPONSE_ID_KEY, tapsellPlusAdModel.getResponseId());
        if (tapsellPlusAdModel instanceof TapsellPlusNativeAdModel nativeAdModel) {
            if (nativeAdModel.getGeneralNativeAdModel() instanceof TapsellNativeAdModel tapsellNativeAdModel) {
                tapsellPlusAdModelMap.put("native_ad", "true");
                tapsellPlusAdModelMap.put(TITLE_KEY, tapsellNativeAdModel.getTitle());
                tapsellPlusAdModelMap.put(DESCRIPTION_KEY, tapsellNativeAdModel.getDescription());
                tapsellPlusAdModelMap.put(CALL_TO_ACTION_TEXT_KEY, tapsellNativeAdModel.getCallToActionText());
                tapsellPlusAdModelMap.put(ICON_URL_KEY, tapsellNativeAdModel.getIconUrl());
                tapsellPlusAdModelMap.put(AD_ID_KEY, tapsellNativeAdModel.getAdId());
                tapsellPlusAdModelMap.put(PORTRAIT_STATIC_IMAGE_URL_KEY, tapsellNativeAdModel.getPortraitStaticImageUrl());
                tapsellPlusAdModelMap.put(LANDSCAPE_STATIC_IMAGE_URL_KEY, tapsellNativeAdModel.getLandscapeStaticImageUrl());
            }
        }
        return tapsellPlusAdModelMap;
    }

    /**
     * This is the minimal payload for opened, closed and rewarded events, and for request replies.
     */
    private Map<String, String> tapsellPlusAdModelMap(TapsellPlusAdModel tapsellPlusAdModel) {
        @NonNull Map<String, String> tapsellPlusAdModelMap = new HashMap<>();
        tapsellPlusAdModelMap.put(RESPONSE_ID_KEY, tapsellPlusAdModel.getResponseId());
        tapsellPlusAdModelMap.put(ZONE_ID_KEY, tapsellPlusAdModel.getZoneId());
        return tapsellPlusAdModelMap;
    }

    /**
     * Error events carry the response id and zone id of the failed ad along with the SDK's error
     * message.
     */
    private Map<String, String> tapsellPlusErrorModelMap(TapsellPlusErrorModel tapsellPlusErrorModel) {
        Map<String, String> tapsellPlusErrorModelMap = new HashMap<>();
        tapsellPlusErrorModelMap.put(RESPONSE_ID_KEY, tapsellPlusErrorModel.getResponseId());
        tapsellPlusErrorModelMap.put(ZONE_ID_KEY, tapsellPlusErrorModel.getZoneId());
        tapsellPlusErrorModelMap.put(ERROR_KEY, tapsellPlusErrorModel.getErrorMessage());
        return tapsellPlusErrorModelMap;
    }

    /**
     * Besides the two ids, this map carries adnetwork_zone_id, the same key that the
     * sendAdMobNativeAd handlers read from their calls.
     */
    private Map<String, String> admobNativeAdModelMap(AdMobNativeAdModel admobNativeAdModel) {
        Map<String, String> adMobAdModelMap = new HashMap<>();
        adMobAdModelMap.put(RESPONSE_ID_KEY, admobNativeAdModel.getResponseId());
        adMobAdModelMap.put(ZONE_ID_KEY, admobNativeAdModel.getZoneId());
        adMobAdModelMap.put(AD_NETWORK_ZONE_ID_KEY, admobNativeAdModel.getAdNetworkZoneId());
        return adMobAdModelMap;
    }


    /**
     * Short-circuiting means the activity is checked first and the id only if the activity is
     * usable. Each call therefore gets at most one error reply.
     */
    private boolean responseIdOrActivityInvalid(MethodChannel.Result result, String responseId) {
        return activityInvalid(result) || responseIdInvalid(responseId, result);
    }

    private boolean zoneIdOrActivityInvalid(MethodChannel.Result result, String zoneId) {
        return activityInvalid(result) || zoneIdInvalid(zoneId, result);
    }

    /**
     * Only emptiness is tested. getStringOrEmpty already turns missing, null and non-string values
     * into "", so all of those end up here with code 11.
     */
    private boolean responseIdInvalid(String responseId, MethodChannel.Result result) {
        if (responseId.isEmpty()) {
            result.error(ERROR_CODE_RESPONSE_ID, "Valid 'response_id' is required", null);
            return true;
        }
        return false;
    }

    /**
     * Works like responseIdInvalid, but for zone ids, and replies with code 10.
     */
    private boolean zoneIdInvalid(String zoneId, MethodChannel.Result result) {
        if (zoneId.isEmpty()) {
            result.error(ERROR_CODE_ZONE_ID, "Valid 'zone_id' is required", null);
            return true;
        }
        return false;
    }

    /**
     * A finishing activity is rejected as well as a null one, because ads and views would be
     * attached to an activity that is going away.
     */
    private boolean activityInvalid(MethodChannel.Result result) {
        if (activity == null || activity.isFinishing()) {
            result.error(ERROR_CODE_CRAP_ACTIVITY, "Application activity must be present to do such request", null);
            return true;
        }
        return false;
    }

    /**
     * The cast to String happens inside the try block, so a value of another type is caught as
     * well. For example, zone_id passed as 42 becomes "". Callers rely on "" as the only "missing"
     * signal.
     */
    private String getStringOrEmpty(MethodCall call, String keyName) {
        try {
            String value = call.argument(keyName);
            if (value == null) return "";
            return value;
        } catch (Exception ignored) {
            return "";
        }
    }

    private int getIntOrMinus1(MethodCall call, String keyName) {
        return getInt(call, keyName, -1);
    }

    /**
     * Any absent, null or non-Integer value yields the default. For example, margin_top missing
     * gives 0, and margin_top sent as "10" also gives 0 because the String fails the Integer cast.
     */
    private int getInt(MethodCall call, String keyName, int defaultValue) {
        try {
            Integer value = call.argument(keyName);
            return value == null ? defaultValue : value;
        } catch (Exception ignored) {
            return defaultValue;
        }

    }

    /**
     * Events are posted to the UI thread because channel calls must be made from the platform main
     * thread. Exceptions are swallowed, so a failed delivery cannot propagate into the SDK
     * callback that triggered it, and no reply from Dart is awaited.
     */
    private void sendEvent(MethodChannel channel, String event, Object data) {
        ThreadUtils.runOnUiThread(() -> {
            try {
                channel.invokeMethod(event, data);
            } catch (Exception ignored) {
            }
        });

    }

    @NonNull
    private AdRequestCallback getNativeAdRequestCallback(@NonNull MethodChannel.Result result, String zoneId) {
        // Both overrides call super first, so the base AdRequestCallback behaviour still runs
        // before the channel is notified.
        return new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                // AdMob native results are routed to the AdMob reply, which includes the
                // ad-network zone id. Every other model gets the plain response id and zone id
                // map.
                if (tapsellPlusAdModel instanceof AdMobNativeAdModel) {
                    notifyAdMobNativeAdRequestResponse(result, (AdMobNativeAdModel) tapsellPlusAdModel);
                    return;
                }
                notifyRequestResponse(result, tapsellPlusAdModel);
            }

            @Override
            public void error(String errorMessage) {
                super.error(errorMessage);
                // A failure is reported twice: as a notifyRequestError event with a JSON payload,
                // and as the error reply to the pending requestNativeAd call.
                notifyRequestError(zoneId, errorMessage);
                String errorReason = "Failed to request native ad for zoneId: " + zoneId;
                // The error code here is a readable sentence that includes the zone id, not one of
                // the numeric codes, and the SDK message becomes the error message.
                result.error(errorReason, errorMessage, null);
            }
        };
    }

    /**
     * The same map goes out both as a notifyRequestResponse event and as the reply that completes
     * the Dart request call.
     */
    private void notifyRequestResponse(@NonNull MethodChannel.Result result, TapsellPlusAdModel tapsellPlusAd) {
        Map<String, String> requestMap = tapsellPlusAdModelMap(tapsellPlusAd);
        sendEvent(methodChannel, EVENT_NOTIFY_ON_REQUEST_RESPONSE, requestMap);
        result.success(requestMap);
    }

    /**
     * Mirrors notifyRequestResponse, but the map also carries adnetwork_zone_id and goes out under
     * its own event name.
     */
    private void notifyAdMobNativeAdRequestResponse(@NonNull MethodChannel.Result result, AdMobNativeAdModel adMobNativeAdModel) {
        Map<String, String> requestMap = admobNativeAdModelMap(adMobNativeAdModel);
        sendEvent(methodChannel, EVENT_NOTIFY_ADMOB_NATIVE_AD_REQUEST_RESPONSE, requestMap);
        result.success(requestMap);
    }

    /**
     * Unlike the other events, the payload here is a JSON string built by Gson from the zone id
     * and message, not a map.
     */
    private void notifyRequestError(String zoneId, String errorMessage) {
        ErrorWrapperModel errorWrapperModel = new ErrorWrapperModel(zoneId, errorMessage);
        String errorJson = new Gson().toJson(errorWrapperModel);
        sendEvent(methodChannel, EVENT_NOTIFY_ON_REQUEST_ERROR, errorJson);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // A new listener is built for every call, so its single reply always belongs to that
        // call's result. A successful request replies with only the response id string.
        AdRequestCallback requestListener = new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel adModel) {
                result.success(adModel.getResponseId());
            }

            @Override
            public void error(String error) {
                // The error code is fixed text, and the SDK's message is passed as the error
                // message.
                result.error("Failed to request for ad", error, null);
            }
        };
        // This shared show listener forwards all four lifecycle callbacks as channel events. It is
        // used by the rewarded and interstitial shows.
        AdShowListener showListener = new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                sendEvent(methodChannel, EVENT_ON_OPENED, tapsellPlusAdModelMap(tapsellPlusAdModel));
            }

            @Override
            public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
                sendEvent(methodChannel, EVENT_ON_CLOSED, tapsellPlusAdModelMap(tapsellPlusAdModel));
            }

            @Override
            public void onRewarded(TapsellPlusAdModel tapsellPlusAdModel) {
                sendEvent(methodChannel, EVENT_ON_REWARDED, tapsellPlusAdModelMap(tapsellPlusAdModel));
            }

            @Override
            public void onError(TapsellPlusErrorModel errorModel) {
                sendEvent(methodChannel, EVENT_ON_ERROR, tapsellPlusErrorModelMap(errorModel));
            }
        };

        // Only the request handlers and the AdMob failed-report handler receive requestListener,
        // because their reply arrives asynchronously through it.
        switch (call.method) {
            /** Common Methods */
            case INITIALIZE_METHOD -> initialize(call, result);
            case SET_DEBUG_MODE_METHOD -> setDebugMode(call, result);
            case SET_GDPR_CONSENT_METHOD -> setGDPRConsent(call, result);

            /** Rewarded Ad */
            case REQUEST_REWARDED_VIDEO_METHOD -> requestRewarded(call, result, requestListener);
            case SHOW_REWARDED_VIDEO_METHOD -> showRewarded(call, result, showListener);

            /** Interstitial Ad*/
            case REQUEST_INTERSTITIAL_METHOD -> requestInterstitial(call, result, requestListener);
            case SHOW_INTERSTITIAL_METHOD -> showInterstitial(call, result, showListener);

            /** Standard Banner */
            case REQUEST_STANDARD_BANNER_AD_METHOD ->
                    requestStandard(call, result, requestListener);
            case DISPLAY_STANDARD_BANNER_AD_METHOD -> displayStandard(call, result);
            case HIDE_STANDARD_BANNER_AD_METHOD -> hideStandard(call, result);
            case SHOW_STANDARD_BANNER_AD_METHOD -> showStandardBanner(call, result);
            case DESTROY_STANDARD_BANNER_AD_METHOD -> destroyStandardBanner(call, result);

            /** Native Ad */
            case REQUEST_NATIVE_AD_METHOD -> requestNative(call, result, requestListener);
            case SHOW_NATIVE_AD_METHOD -> showNative(call, result, showListener);
            case NATIVE_CLICKED_METHOD -> nativeClicked(call, result);

            case SEND_ADMOB_NATIVE_AD_SUCCESS_REPORT_METHOD ->
                    sendAdMobNativeAdSuccessReport(call, result);

            case SEND_ADMOB_NATIVE_AD_WIN_METHOD ->
                    sendAdMobNativeAdWin(call, result);

            case SEND_ADMOB_NATIVE_AD_SHOW_START_METHOD ->
                    sendAdMobNativeAdShowStart(call, result);

            case SEND_ADMOB_NATIVE_AD_FAILED_REPORT_METHOD ->
                    sendAdMobNativeAdFailedReport(call, result, requestListener);

            // Any name not listed above is answered with notImplemented, so the Dart side always
            // gets a reply.
            default -> result.notImplemented();
        }
    }


    /**
     * No activity or id check is done here, so missing ids are passed to the manager as "". The
     * reply is always true.
     */
    public void sendAdMobNativeAdSuccessReport(MethodCall call, MethodChannel.Result result) {
        Logger.log(false, TAG, "sendAdMobNativeAdSuccessReport() Called.");

        String zoneId = getStringOrEmpty(call, ZONE_ID_KEY);
        String adNetworkZoneId = getStringOrEmpty(call, AD_NETWORK_ZONE_ID_KEY);
        TapsellPlusManager.getInstance(activity).sendAdEvent(zoneId, adNetworkZoneId);
        result.success(true);
    }

    /**
     * Works like the success report, but records a win for the zone pair through sendAdWin.
     */
    public void sendAdMobNativeAdWin(MethodCall call, MethodChannel.Result result) {
        Logger.log(false, TAG, "sendAdMobNativeAdWin() Called.");
        String zoneId = getStringOrEmpty(call, ZONE_ID_KEY);
        String adNetworkZoneId = getStringOrEmpty(call, AD_NETWORK_ZONE_ID_KEY);
        TapsellPlusManager.getInstance(activity).sendAdWin(zoneId, adNetworkZoneId);
        result.success(true);
    }

    /**
     * Works like the success report, but records the start of a show through sendAdShowStart.
     */
    public void sendAdMobNativeAdShowStart(MethodCall call, MethodChannel.Result result) {
        Logger.log(false, TAG, "sendAdMobNativeAdShowStart() Called.");
        String zoneId = getStringOrEmpty(call, ZONE_ID_KEY);
        String adNetworkZoneId = getStringOrEmpty(call, AD_NETWORK_ZONE_ID_KEY);
        TapsellPlusManager.getInstance(activity).sendAdShowStart(zoneId, adNetworkZoneId);
        result.success(true);
    }

    public void sendAdMobNativeAdFailedReport(MethodCall call, MethodChannel.Result result, AdRequestCallback requestListener) {
        // Uses ContextUtils.isActivityGone rather than activityInvalid, but replies with the same
        // code 12.
        if (ContextUtils.isActivityGone(activity)) {
            result.error(ERROR_CODE_CRAP_ACTIVITY, "Application activity must be present to do such request", null);
            return;
        }
        Logger.log(false, TAG, "sendAdMobNativeAdFailedReport() Called.");
        String zoneId = getStringOrEmpty(call, ZONE_ID_KEY);
        String adNetworkZoneId = getStringOrEmpty(call, AD_NETWORK_ZONE_ID_KEY);
        String adNetworkShowErrorJsonString = getStringOrEmpty(call, "ad_network_show_error");

        // When ad_network_show_error is missing, the string is "", and Gson returns null for empty
        // JSON, so a null error model is passed on.
        AdNetworkError adNetworkShowErrorModel = new Gson().fromJson(adNetworkShowErrorJsonString, AdNetworkError.class);

        // The request is built as a native banner for the Flutter platform with requestListener.
        // The reply to this call therefore comes through that listener, as a response id or an
        // error.
        AdRequestParameters adRequestParameters = new AdRequestParameters(
                zoneId,
                requestListener,
                adNetworkZoneId,
                AdTypeEnum.NATIVE_BANNER,
                SdkPlatform.Flutter);
        // Hands the parameters, the activity and the parsed show error to the manager. No reply is
        // sent here because requestListener answers later.
        TapsellPlusManager.getInstance(activity).requestAdWithCallback(adRequestParameters, activity, adNetworkShowErrorModel);
    }


}
