/*
 * Exposes TapsellPlus ad requests, shows and teardown to B4A code and turns SDK callbacks into B4A
 * events. Initialize or InitializeWithEventPrefix stores the BA object and starts the SDK, and
 * later calls read ba.activity. Request methods report a response id through the shared
 * defaultCallback, and the caller passes that id back to the matching Show method. Display
 * callbacks go through defaultShowListener. Each event name is eventPrefix plus a suffix constant,
 * lowercased, and it is raised only if the B4A code defines a sub with that name.
 */
package ir.tapsell.plus.b4a;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.NoProguard;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.TapsellPlusInitListener;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

/**
 * Class for b4a projects.
 */
@BA.ShortName("TapsellPlus")
@BA.Author("Alex Example (ExampleDev)")
@BA.Version(2.13f)
@BA.ActivityObject
public class TapsellPlusB4A implements NoProguard {

    //region references
    private BA ba;
    /**
     * Used when Initialize rather than InitializeWithEventPrefix is called, so events become names
     * such as "tapsellplus_onsuccess".
     */
    private String eventPrefix = "tapsellplus";
    //endregion

    //region base functions
    public void InitializeWithEventPrefix(BA _ba, final String appKey, String _eventPrefix) {
        ba = _ba;
        // A null prefix throws a NullPointerException here, before the SDK is initialized.
        eventPrefix = _eventPrefix.toLowerCase();

        // ba is assigned first because InitListener's success path calls the one-argument
        // sendEvent, which reads ba directly.
        TapsellPlus.initialize(BA.applicationContext, appKey, new InitListener());
    }

    /**
     * Keeps the current eventPrefix: the default "tapsellplus" unless an earlier
     * InitializeWithEventPrefix changed it.
     */
    public void Initialize(BA _ba, final String appKey) {
        ba = _ba;

        TapsellPlus.initialize(BA.applicationContext, appKey, new InitListener());
    }


    /**
     * The constant is passed straight to the SDK without any check here.
     */
    public void SetDebugMode(int debugModeConstant) {
        TapsellPlus.setDebugMode(debugModeConstant);
    }

    //endregion

    //region method functions
    public void RequestRewardedVideoAd(final String zoneId) {
        // When the activity is unusable, no request is made and an _OnError event carries the zone
        // id in its text. For zone "abc" the text is "abc - Activity state invalid. Either not
        // present or is finishing".
        if (isActivityUseless(zoneId)) {
            return;
        }
        // defaultCallback raises _OnResponse with the response id, which the caller then passes to
        // ShowRewardedVideo.
        TapsellPlus.requestRewardedVideoAd(ba.activity, zoneId, defaultCallback);
    }

    /**
     * responseId is the value delivered by the _OnResponse event of the matching request.
     */
    public void ShowRewardedVideo(final String responseId) {
        if (isActivityUseless(responseId)) {
            return;
        }
        TapsellPlus.showRewardedVideoAd(ba.activity, responseId, defaultShowListener);
    }

    public void RequestInterstitialAd(final String zoneId) {
        if (isActivityUseless(zoneId)) {
            return;
        }
        TapsellPlus.requestInterstitialAd(ba.activity, zoneId, defaultCallback);
    }

    public void ShowInterstitialAd(final String responseId) {
        if (isActivityUseless(responseId)) {
            return;
        }
        TapsellPlus.showInterstitialAd(ba.activity, responseId, defaultShowListener);
    }

    public void RequestNativeAd(final String zoneId) {
        if (isActivityUseless(zoneId)) {
            return;
        }
        TapsellPlus.requestNativeAd(ba.activity, zoneId, defaultCallback);
    }

    /**
     * The caller supplies adHolder here, while RequestAndShowNativeAd builds a default holder from
     * a container.
     */
    public void ShowNativeAd(final String responseId, final AdHolder adHolder) {
        if (isActivityUseless(responseId)) {
            return;
        }
        TapsellPlus.showNativeAd(ba.activity, responseId, adHolder, defaultShowListener);
    }

    public void DestroyNativeAd(final String responseId) {
        if (isActivityUseless(responseId)) {
            return;
        }
        // No listener is passed, so destroying raises no event.
        TapsellPlus.destroyNativeBanner(ba.activity, responseId);
    }

    public void NativeAdClicked(final String responseId) {
        if (isActivityUseless(responseId)) {
            return;
        }
        // Reports a click on the given native banner to the SDK and raises no event.
        TapsellPlus.nativeBannerAdClicked(ba.activity, responseId);
    }

    public void RequestStandardBannerAd(final String zoneId, final TapsellPlusBannerType bannerType) {
        if (isActivityUseless(zoneId)) {
            return;
        }
        TapsellPlus.requestStandardBannerAd(ba.activity, zoneId, bannerType, defaultCallback);
    }

    public void ShowStandardBannerAd(final String responseId, final ViewGroup adContainer) {
        if (isActivityUseless(responseId)) {
            return;
        }
        TapsellPlus.showStandardBannerAd(ba.activity, responseId, adContainer, defaultShowListener);
    }

    public void DestroyStandardBannerAd(final String responseId, final ViewGroup adContainer) {
        if (isActivityUseless(responseId)) {
            return;
        }
        TapsellPlus.destroyStandardBanner(ba.activity, responseId, adContainer);
    }

    public void SetGDPRConsent(final boolean _gdprConsent) {
        // Uses ba.context and skips the activity check, so it works while the activity is
        // finishing. ba must still be set by Initialize.
        TapsellPlus.setGDPRConsent(ba.context, _gdprConsent);
    }
    //endregion

    //region combine network request and show

    /**
     * A combination of
     * TapsellPlus.requestStandardBannerAd and TapsellPlus.showStandardBannerAd
     *
     * @param zoneId       Zone id from the developer panel.
     * @param bannerType   For display on the desired device, select the dimensions required
     *                     Choose a valid desired resolution from this set of constants
     *                     TapsellPlus.BANNER_320x50
     *                     TapsellPlus.BANNER_320x100
     *                     TapsellPlus.BANNER_250x250
     *                     TapsellPlus.BANNER_300x250
     *                     TapsellPlus.BANNER_468x60
     *                     TapsellPlus.BANNER_728x90
     *                     TapsellPlus.BANNER_160x600
     * @param bannerHolder Container-ViewGroup inside which the banner ad should be shown
     */
    public void RequestAndShowStandardBanner(final String zoneId, TapsellPlusBannerType bannerType, final ViewGroup bannerHolder) {
        // The anonymous callback captures bannerHolder and shows into it only after a response
        // arrives. Unlike the single-step methods, this one has no activity-state guard before the
        // request.
        TapsellPlus.requestStandardBannerAd(ba.activity, zoneId, bannerType, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                // The response event is raised before the show, so B4A code receives the id even
                // if showing later fails.
                sendEvent(ON_RESPONSE, tapsellPlusAdModel.getResponseId());

                TapsellPlus.showStandardBannerAd(ba.activity, tapsellPlusAdModel.getResponseId(), bannerHolder, defaultShowListener);
            }

            @Override
            public void error(String message) {
                sendEvent(ON_ERROR, message);
            }
        });
    }

    /**
     * A combination of
     * TapsellPlus.requestInterstitialAd and TapsellPlus.showInterstitialAd
     *
     * @param zoneId Zone id from the developer panel.
     */
    public void RequestAndShowInterstitialAd(final String zoneId) {
        TapsellPlus.requestInterstitialAd(ba.activity, zoneId, new AdRequestCallback() {

            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                // Later open, close and error events for the show come through
                // defaultShowListener, the same listener that ShowInterstitialAd uses.
                sendEvent(ON_RESPONSE, tapsellPlusAdModel.getResponseId());

                TapsellPlus.showInterstitialAd(ba.activity, tapsellPlusAdModel.getResponseId(), defaultShowListener);
            }

            @Override
            public void error(String message) {
                super.error(message);
                sendEvent(ON_ERROR, message);
            }
        });
    }


    /**
     * A combination of
     * TapsellPlus.requestRewardedVideoAd and TapsellPlus.showRewardedVideo
     *
     * @param zoneId Zone id from the developer panel.
     */
    public void RequestAndShowRewardedVideoAd(final String zoneId) {
        TapsellPlus.requestRewardedVideoAd(ba.activity, zoneId, new AdRequestCallback() {

            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                // A rewarded show that succeeds later produces a delayed _OnRewarded event from
                // AdShowImpl.
                sendEvent(ON_RESPONSE, tapsellPlusAdModel.getResponseId());

                TapsellPlus.showRewardedVideoAd(ba.activity, tapsellPlusAdModel.getResponseId(), defaultShowListener);
            }

            @Override
            public void error(String message) {
                super.error(message);
                sendEvent(ON_ERROR, message);
            }
        });
    }

    /**
     * A combination of
     * TapsellPlus.requestNativeAd and TapsellPlus.showNativeAd
     *
     * @param zoneId       Zone id from the developer panel.
     * @param adContainer Container-ViewGroup inside which the banner ad should be shown
     */
    public void RequestAndShowNativeAd(final String zoneId, final ViewGroup adContainer) {
        TapsellPlus.requestNativeAd(ba.activity, zoneId, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                sendEvent(ON_RESPONSE, tapsellPlusAdModel.getResponseId());

                // The default holder is built from adContainer at response time, using the
                // activity current at that moment.
                TapsellPlus.showNativeAd(ba.activity, tapsellPlusAdModel.getResponseId(), TapsellPlus.getDefaultAdHolder(ba.activity, adContainer), defaultShowListener);
            }

            @Override
            public void error(String message) {
                super.error(message);
                sendEvent(ON_ERROR, message);
            }
        });
    }

    /**
     * A combination of
     * TapsellPlus.requestNativeVideo and TapsellPlus.showNativeVideo
     *
     * @param zoneId       Zone id from the developer panel.
     * @param adContainer Container-ViewGroup inside which the banner ad should be shown
     * @param autoPlay     auto play video
     */
    public void RequestAndShowNativeVideoAd(final String zoneId, final ViewGroup adContainer, final boolean autoPlay) {
        TapsellPlus.requestNativeVideo(ba.activity, zoneId, new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                super.response(tapsellPlusAdModel);
                sendEvent(ON_RESPONSE, tapsellPlusAdModel.getResponseId());

                // autoPlay is passed only to the default video holder, which decides playback.
                TapsellPlus.showNativeVideo(ba.activity, tapsellPlusAdModel.getResponseId(), TapsellPlus.getDefaultVideoAdHolder(ba.activity, adContainer, autoPlay), defaultShowListener);
            }

            @Override
            public void error(String message) {
                super.error(message);
                sendEvent(ON_ERROR, message);
            }
        });
    }

    //endregion

    //region utils
    private void sendEvent(String sub, String param) {
        // Not initialized yet: nothing to raise the event on
        if (ba == null) {
            // Without ba nothing can be raised, so the event is dropped and only logged as an
            // error.
            log("TapsellPlus", "Sub doesn't exit: " + (eventPrefix + sub).toLowerCase(), true);
            return;
        }
        // The check and the raise both use the lowercased full name. Prefix "tapsellplus" with
        // "_OnError" gives "tapsellplus_onerror".
        if (ba.subExists(eventPrefix.toLowerCase() + sub.toLowerCase())) {
            // param is passed as the sub's single argument.
            ba.raiseEvent(this, (eventPrefix + sub).toLowerCase(), param);
            log("TapsellPlus", "Event: " + (eventPrefix + sub).toLowerCase(), false);
        } else
            log("TapsellPlus", "Sub doesn't exit: " + (eventPrefix + sub).toLowerCase(), true);

    }

    /**
     * Called only from InitListener on success. It reads ba without a null check, so it relies on
     * Initialize having assigned ba first.
     */
    private void sendEvent(String sub) {
        if (ba.subExists(eventPrefix.toLowerCase() + sub.toLowerCase())) {
            ba.raiseEvent(this, (eventPrefix + sub).toLowerCase());
            log("TapsellPlus", "Event: " + (eventPrefix + sub).toLowerCase(), false);
        } else
            log("TapsellPlus", "Sub doesn't exit: " + (eventPrefix + sub).toLowerCase(), true);
    }

    /**
     * Returns true when there is no BA object, no activity, or the activity is finishing. adId is
     * used only in the error text.
     */
    private boolean isActivityUseless(String adId) {
        boolean useless = ba == null || ba.activity == null || ba.activity.isFinishing();
        if (useless) {
            // If ba itself is null, this sendEvent only logs, so B4A code sees no event.
            sendEvent(ON_ERROR, adId + " - Activity state invalid. Either not present or is finishing");
        }
        return useless;
    }
    //endregion

    //region implementations

    private final AdRequestCallback defaultCallback = new AdRequestImpl();
    /**
     * These two shared instances serve every single-step Request and Show method. Their events say
     * nothing about the ad type, only the response id or the message.
     */
    private final AdShowListener defaultShowListener = new AdShowImpl();
    /**
     * Suffixes appended to eventPrefix and lowercased in sendEvent to form the B4A sub names.
     */
    private static final String ON_RESPONSE = "_OnResponse";
    private static final String ON_REWARDED = "_OnRewarded";
    private static final String ON_OPENED = "_OnOpened";
    private static final String ON_CLOSED = "_OnClosed";
    private static final String ON_ERROR = "_OnError";
    private static final String ON_SUCCESS = "_OnSuccess";

    /**
     * Default request callback: a response becomes _OnResponse with the id, and an error becomes
     * _OnError with the message.
     */
    private class AdRequestImpl extends AdRequestCallback {
        @Override
        public void response(TapsellPlusAdModel response) {
            sendEvent(ON_RESPONSE, response.getResponseId());
        }

        @Override
        public void error(String message) {
            sendEvent(ON_ERROR, message);
        }
    }

    /**
     * Forwards the open, close, reward and error show callbacks as events that carry the response
     * id or the error message.
     */
    private class AdShowImpl extends AdShowListener {
        public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
            sendEvent(ON_OPENED, tapsellPlusAdModel.getResponseId());
        }

        public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
            sendEvent(ON_CLOSED, tapsellPlusAdModel.getResponseId());
        }

        public void onRewarded(final TapsellPlusAdModel tapsellPlusAdModel) {
            // The reward event is posted to the main looper and delivered on the main thread 2000
            // ms after the SDK reports it, whatever thread the callback ran on.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendEvent(ON_REWARDED, tapsellPlusAdModel.getResponseId());
                }
            }, 2000);
        }

        public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
            // Show errors reuse _OnError, so the B4A error sub receives request, show and init
            // failures alike.
            sendEvent(ON_ERROR, tapsellPlusErrorModel.getErrorMessage());
        }
    }

    private class InitListener implements TapsellPlusInitListener {
        /**
         * The success event carries no argument, so the matching sub takes no parameters.
         */
        public void onInitializeSuccess(AdNetworks adNetworks) {
            sendEvent(ON_SUCCESS);
        }

        public void onInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError) {
            // A failed initialization reports only the error message. The AdNetworks argument is
            // not forwarded.
            sendEvent(ON_ERROR, adNetworkError.getErrorMessage());
        }
    }

    //endregion

    //region constant values
    /**
     * get banner type for for create banner size with this constants
     */
    public static TapsellPlusBannerType BANNER_320x50 = TapsellPlusBannerType.BANNER_320x50;
    /**
     * These constants mirror TapsellPlusBannerType values so B4A code can pass them to
     * RequestStandardBannerAd or RequestAndShowStandardBanner.
     */
    public static TapsellPlusBannerType BANNER_320x100 = TapsellPlusBannerType.BANNER_320x100;
    public static TapsellPlusBannerType BANNER_250x250 = TapsellPlusBannerType.BANNER_250x250;
    public static TapsellPlusBannerType BANNER_300x250 = TapsellPlusBannerType.BANNER_300x250;
    public static TapsellPlusBannerType BANNER_468x60 = TapsellPlusBannerType.BANNER_468x60;
    public static TapsellPlusBannerType BANNER_728x90 = TapsellPlusBannerType.BANNER_728x90;
    public static TapsellPlusBannerType BANNER_160x600 = TapsellPlusBannerType.BANNER_160x600;
    //endregion

    //region logs
    private void log(String tag, String message, boolean isError) {
        // isError selects BA.LogError instead of BA.Log. Both write the text in the form "[tag]:
        // message".
        if (isError)
            BA.LogError("[" + tag + "]: " + message);
        else
            BA.Log("[" + tag + "]: " + message);
    }
    //endregion
}
