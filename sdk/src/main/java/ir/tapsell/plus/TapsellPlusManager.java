/*
 * Process-wide coordinator behind the public API. Creating the singleton sets up error reporting,
 * PrefStore and ConfigHolder with the first context given. initWithListener then checks the
 * context and the app id. On a background thread it stores the app id, fetches the SDK
 * configuration if the stored one has expired, starts the ad networks through
 * AdNetworkInitializer, and finally sets the shared initialized flag. Each request and show method
 * wraps its arguments in a parameters object for a new WaterfallManager on a background thread,
 * once initialized is true and the parameters check out. Failures are posted to the caller's
 * listener on the main thread.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import ir.tapsell.plus.adNetworks.tapsell.TapsellVastAd;
import ir.tapsell.plus.adnetwork.AdNetworkManager;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.gdpr.GdprManager;
import ir.tapsell.plus.gdpr.dialog.GdprDialogCallback;
import ir.tapsell.plus.gdpr.location.LocationDetector;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.ParameterResult;
import ir.tapsell.plus.model.SdkConfigurationModel;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParameters;
import ir.tapsell.plus.model.show.NativeAdShowParameter;
import ir.tapsell.plus.model.show.NativeVideoShowParameter;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.model.show.StandardBannerShowParameter;
import ir.tapsell.plus.network.ResponseWithErrorHandling;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.sentry.SentryManager;
import ir.tapsell.plus.tracker.WaterfallManager;
import ir.tapsell.plus.util.AppIdValidator;
import ir.tapsell.plus.util.ContextUtils;
import ir.tapsell.plus.util.StackTraceStore;
import ir.tapsell.sdk.preroll.TapsellPrerollAd;

import java.util.HashMap;

import okhttp3.Call;

public class TapsellPlusManager {
    /**
     * Shared by every ad network and created lazily, including from AdNetworkInitializer when it
     * starts networks.
     */
    private static AdNetworkManager adNetworkManager;
    private static TapsellPlusManager instance;
    /**
     * Static, so it outlives any one call. It is set only at the end of the background init, and
     * requestAd and showAd answer with an error until then.
     */
    private static boolean initialized = false;

    /**
     * PrefStore and ConfigHolder are set up here, before any method reads them. The creating
     * thread's stack is kept in StackTraceStore.
     */
    private TapsellPlusManager(Context context) {
        SentryManager.getInstance().init(context);
        PrefStore.getInstance().initialize(context);
        ConfigHolder.getInstance().init(context);
        storeStackTrace(Thread.currentThread().getStackTrace());
    }

    /**
     * Only the first call's context is used for setup. Later calls return the existing instance
     * and ignore their own context.
     */
    public static TapsellPlusManager getInstance(Context context) {
        if (instance == null) {
            instance = new TapsellPlusManager(context);
        }

        return instance;
    }

    public static AdNetworkManager getAdNetworkManager() {
        if (adNetworkManager == null) {
            adNetworkManager = new AdNetworkManager();
        }

        return adNetworkManager;
    }

    public static void setDebugMode(int debugMode) {
        Logger.setLogLevel(debugMode);
    }

    /**
     * getInstance runs first, so PrefStore and the rest are set up even if initialize was never
     * called.
     */
    public static void setGDPRConsent(Context context, boolean hasConsent) {
        getInstance(context);
        GdprManager.getInstance().updateConsent(context, hasConsent);
    }

    public static void showGDPRDialog(Activity activity, GdprDialogCallback gdprDialogCallback) {
        // Gives the same setup guarantee as setGDPRConsent before the dialog opens.
        getInstance(activity);
        // The choice is stored here, then handed on to the caller's callback if there is one.
        GdprManager.getInstance().showConsentDialog(activity, new GdprDialogCallback() {
            @Override
            public void onAccepted(Activity activity) {
                GdprManager.getInstance().updateConsent(activity, true);
                if (gdprDialogCallback != null) gdprDialogCallback.onAccepted(activity);
            }

            @Override
            public void onDeclined(Activity activity) {
                GdprManager.getInstance().updateConsent(activity, false);
                if (gdprDialogCallback != null) gdprDialogCallback.onDeclined(activity);
            }
        });
    }

    /**
     * Asks Google Play Services to update the security provider if needed. Both failure types are
     * only logged, and init continues.
     */
    private void installSecurityProvider(Context context) {
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException e) {
            Logger.logError("Google play");
        } catch (GooglePlayServicesNotAvailableException e) {
            Logger.logError("Google Play Services not available.");
        }
    }

    /**
     * Fetches only when no configuration was stored in the last 15 minutes. A fresher stored
     * configuration is not refreshed here.
     */
    private void initUserConfig() {
        if (AndroidUtils.getSdkConfiguration() == null) {
            fetchConfig(ConfigHolder.getInstance().getAppId());
        }
    }

    private void fetchConfig(String appId) {

        WebServices.getSdkConfigurations(appId, new ResponseWithErrorHandling<SdkConfigurationModel, DefaultErrorModel>() {
            @Override
            public void onResponseRequest(Call call, SdkConfigurationModel response) {
                // The configuration is stored, then stamped valid for 15 minutes (PrefStore).
                PrefStore.getInstance().saveSdkConfiguration(response);
                PrefStore.getInstance().setConfigExpiry();
            }

            // Nothing is stored on an error or a failure, so the configuration stays expired and
            // the next init fetches it again.
            @Override
            public void onErrorRequest(Call call, DefaultErrorModel errorResponse) {

            }

            @Override
            public void onFailureRequest(Call call, Throwable t) {

            }
        });
    }

    private void storeStackTrace(StackTraceElement[] stackTrace) {
        StackTraceStore.getInstance().setStackTrace(stackTrace);
    }

    /**
     * All checks run off the main thread. Both error paths are posted back to the main thread
     * before the callback is called.
     */
    private void requestAd(Activity activity,
                           AdRequestParameters adRequestParameters) {
        ThreadUtils.runInBackground(() -> {
            // A request made before init has finished gets the not-initialized error and is not
            // queued.
            if (initialized) {
                // The parameter check comes after the init check, so a bad zone sent before init
                // still reports not-initialized.
                ParameterResult parameterResult = adRequestParameters.checkRequestParameter();
                if (!parameterResult.hasError()) {
                    // The request to WaterfallManager starts only when the consent manager runs this
                    // action, not at once.
                    GdprManager.getInstance().init(activity, () -> new WaterfallManager().request(activity, adRequestParameters));
                } else {
                    ThreadUtils.runOnMainThread(() -> adRequestParameters.getAdRequestCallback()
                            .error(parameterResult.getErrorMessage()));
                }
            } else {
                ThreadUtils.runOnMainThread(() -> adRequestParameters.getAdRequestCallback()
                        .error("Tapsell Plus is not Initialized!"));
            }
        });
    }

    @SuppressWarnings("WeakerAccess")
    public static String getVastTag(String zoneId) {
        return TapsellVastAd.getVastTag(zoneId);
    }

    @SuppressWarnings({"WeakerAccess"})
    public static String getVastTagWithParams(String zoneId, HashMap<String, String> params) {
        return TapsellVastAd.getVastTag(zoneId, params);
    }

    @SuppressWarnings({"WeakerAccess"})
    public static TapsellPrerollAd requestVastAd(Activity host, String vastTag, VideoView videoView, String zoneId, ViewGroup controlsContainer, ViewGroup companionContainer, VastRequestListener vastRequestListener) {
        // The argument order changes here: createPrerollAd takes zoneId before videoView and
        // vastTag after it.
        return TapsellVastAd.createPrerollAd(host, zoneId, videoView, vastTag, controlsContainer, companionContainer, vastRequestListener);
    }

    @SuppressWarnings({"WeakerAccess"})
    public static TapsellPrerollAd requestVastAdWithPlayer(Activity host, StyledPlayerView styledPlayerView, String vastTag, ViewGroup controlsContainer, ViewGroup companionContainer, VastRequestListener vastRequestListener) {
        return TapsellVastAd.createPrerollAd(host, styledPlayerView, vastTag, controlsContainer, companionContainer, vastRequestListener);
    }

    /**
     * Mirrors requestAd for showing: the same background check order, with errors posted to the
     * listener on the main thread under the zone's local id.
     */
    private void showAd(Activity activity,
                        ShowParameter showParameter) {
        ThreadUtils.runInBackground(() -> {
            if (initialized) {
                ParameterResult parameterResult = showParameter.checkShowParameters();
                if (!parameterResult.hasError()) {
                    // WaterfallManager is invoked on the background thread here. Only the error paths
                    // switch to the main thread.
                    new WaterfallManager().show(activity, showParameter);
                } else {
                    ThreadUtils.runOnMainThread(() -> showParameter.getAdShowListener()
                            .onError(new TapsellPlusErrorModel(showParameter.getZoneLocalId(), "Unknown Zone Id",
                                                               parameterResult.getErrorMessage())));
                }
            } else {
                ThreadUtils.runOnMainThread(() -> showParameter.getAdShowListener()
                        .onError(new TapsellPlusErrorModel(showParameter.getZoneLocalId(), "Unknown Zone Id",
                                                           "Tapsell Plus is not Initialized!")));
            }
        });
    }

    /**
     * Used when the caller gave no listener, so the outcome of init is discarded.
     */
    public void init(Context context, String appId) {
        initWithListener(context, appId, new TapsellPlusInitListener() {
            @Override
            public void onInitializeSuccess(AdNetworks network) {

            }

            @Override
            public void onInitializeFailed(AdNetworks network, AdNetworkError error) {

            }
        });
    }

    public void initWithListener(Context context, String appId, TapsellPlusInitListener initListener) {
        Log.e("GDSoverall", "in init time: " + GdprManager.getInstance().isApproved() + "");
        Log.e("LOCStat", "in init time: " + LocationDetector.getSavedLocation().name());
        installSecurityProvider(context);
        // A null listener is replaced by init's empty one, so the checks below can call the
        // listener without null tests.
        if (initListener == null) {
            init(context, appId);
            return;
        }
        // These failures are reported at once on the caller's thread, while success is posted to
        // the main thread.
        if (ContextUtils.isActivityGone(context)) {
            AdNetworkError adNetworkError = new AdNetworkError("Activity is Dead!",
                                                               "ir.tapsell.plus.TapsellPlusManager");
            initListener.onInitializeFailed(AdNetworks.TAPSELLPLUS, adNetworkError);
            return;
        }
        // AppIdValidator decides what counts as a valid id, and nothing is stored for an invalid
        // one.
        if (AppIdValidator.isInvalid(appId)) {
            AdNetworkError adNetworkError = new AdNetworkError("App Id is not Valid!",
                                                               "ir.tapsell.plus.TapsellPlusManager");
            initListener.onInitializeFailed(AdNetworks.TAPSELLPLUS, adNetworkError);
            return;
        }
        ThreadUtils.runInBackground(() -> {
            // The app id is saved before initUserConfig, which reads it back from ConfigHolder
            // for the config fetch.
            ConfigHolder.getInstance().setAppId(appId);
            initUserConfig();
            // Starts networks only on the first call in the process. A later init with another app
            // id reuses the existing initializer.
            AdNetworkInitializer.getInstance(context, appId);

            // Set after the networks were started, so requests made while this block runs get the
            // not-initialized error.
            initialized = true;
            // Success is posted to the main thread, so listeners may touch views.
            ThreadUtils.runOnMainThread(() -> initListener.onInitializeSuccess(AdNetworks.TAPSELLPLUS));
        });

    }

    /**
     * The request variants differ only in the AdTypeEnum and the parameter class they hand to
     * requestAd.
     */
    public void requestRewardedVideoAd(Activity activity,
                                       String zoneId,
                                       AdRequestCallback adRequestCallback,
                                       SdkPlatform sdkPlatform) {
        requestAd(activity, new AdRequestParameters(adRequestCallback, zoneId,
                                                    AdTypeEnum.REWARDED_VIDEO, sdkPlatform));
    }

    public void requestInterstitialAd(Activity activity,
                                      String zoneId,
                                      AdRequestCallback adRequestCallback,
                                      SdkPlatform sdkPlatform) {
        requestAd(activity, new AdRequestParameters(adRequestCallback, zoneId,
                                                    AdTypeEnum.INTERSTITIAL, sdkPlatform));
    }

    public void requestStandardBannerAd(Activity activity,
                                        String zoneId,
                                        AdRequestCallback adRequestCallback,
                                        SdkPlatform sdkPlatform,
                                        TapsellPlusBannerType tapsellPlusBannerType) {
        // The banner type travels in the subclass, so it reaches WaterfallManager together with
        // the zone.
        requestAd(activity, new StandardBannerAdRequestParameters(adRequestCallback, zoneId,
                                                                  AdTypeEnum.STANDARD_BANNER, sdkPlatform, tapsellPlusBannerType));
    }

    public void requestNativeAd(Activity activity,
                                String zoneId,
                                AdRequestCallback adRequestCallback,
                                SdkPlatform sdkPlatform) {
        requestAd(activity, new AdRequestParameters(adRequestCallback, zoneId, AdTypeEnum.NATIVE_BANNER, sdkPlatform));
    }

    public void requestNativeVideo(Activity activity,
                                   String zoneId,
                                   AdRequestCallback adRequestCallback,
                                   SdkPlatform sdkPlatform) {
        requestAd(activity, new AdRequestParameters(adRequestCallback, zoneId, AdTypeEnum.NATIVE_VIDEO, sdkPlatform));
    }

    /**
     * The show variants likewise differ only in ad type and in the ShowParameter subclass, which
     * carries the container or holder that each kind needs.
     */
    public void showRewardedVideoAd(Activity activity,
                                    String zoneId,
                                    AdShowListener adShowListener,
                                    SdkPlatform sdkPlatform) {
        showAd(activity, new ShowParameter(adShowListener, zoneId, AdTypeEnum.REWARDED_VIDEO, sdkPlatform));
    }

    public void showInterstitialAd(Activity activity,
                                   String zoneId,
                                   AdShowListener adShowListener,
                                   SdkPlatform sdkPlatform) {
        showAd(activity, new ShowParameter(adShowListener, zoneId, AdTypeEnum.INTERSTITIAL, sdkPlatform));
    }

    public void showStandardBannerAd(Activity activity,
                                     String zoneId,
                                     ViewGroup adContainer,
                                     AdShowListener adShowListener,
                                     SdkPlatform sdkPlatform) {
        showAd(activity,
               new StandardBannerShowParameter(adShowListener, zoneId, AdTypeEnum.STANDARD_BANNER, sdkPlatform,
                                               adContainer));
    }

    public void showNativeAd(Activity activity,
                             String zoneId,
                             AdHolder adHolder,
                             AdShowListener adShowListener,
                             SdkPlatform sdkPlatform) {
        showAd(activity, new NativeAdShowParameter(adShowListener, zoneId, AdTypeEnum.NATIVE_BANNER, sdkPlatform,
                                                   adHolder));
    }

    public void showNativeVideo(Activity activity,
                                String zoneId,
                                TapsellPlusVideoAdHolder videoAdHolder,
                                AdShowListener adShowListener,
                                SdkPlatform sdkPlatform) {
        showAd(activity,
               new NativeVideoShowParameter(adShowListener, zoneId, AdTypeEnum.NATIVE_VIDEO, sdkPlatform, videoAdHolder));
    }

    /**
     * Unlike request and show, this runs with no initialization check, and a new WaterfallManager
     * is called with the zone id.
     */
    public void destroyStandardBanner(String adId, ViewGroup adContainer) {
        new WaterfallManager().destroyStandardBanner(adId, adContainer);
    }

    public void destroyNativeBanner(String adId) {
        new WaterfallManager().destroyNativeBanner(adId);
    }

    /**
     * Inflates the template into adContainer through NativeManager at once. A null container
     * throws instead of returning null.
     */
    public AdHolder createAdHolder(Activity activity, ViewGroup adContainer, int contentViewTemplate) {
        Logger.log(false, "TapsellPlusManager", "create ad holder");
        if (adContainer != null) {
            return new AdHolder(new NativeManager.Builder()
                    .setParentView(adContainer)
                    .setContentViewTemplate(contentViewTemplate)
                    .inflateTemplate(activity));
        } else {
            throw new RuntimeException("adContainer should not be null");
        }
    }

    //region unity host
    /*
     * What the Unity methods (and the Flutter handler) call for an AdMob native ad that the host
     * loads and draws itself. zoneLocalId is the response id the host got with the ad, and
     * adNetworkZoneId the AdMob unit id.
     */

    /**
     * The host filled the AdMob native ad: the zone is ready and the request report is sent.
     */
    public void sendAdEvent(String zoneLocalId, String adNetworkZoneId) {
        new WaterfallManager().onNetworkSuccess(zoneLocalId, adNetworkZoneId);
    }

    /**
     * The host's AdMob native ad was shown: it won, and the show report is sent.
     */
    public void sendAdWin(String zoneLocalId, String adNetworkZoneId) {
        new WaterfallManager().onHostAdWin(zoneLocalId, adNetworkZoneId);
    }

    /**
     * The host starts showing the AdMob native ad.
     */
    public void sendAdShowStart(String zoneLocalId, String adNetworkZoneId) {
        new WaterfallManager().onHostAdShowStart(zoneLocalId, adNetworkZoneId);
    }

    /**
     * The host's AdMob native ad failed: the error is recorded and the waterfall of the request
     * goes on to the next network, answering through the parameters' callback.
     */
    public void requestAdWithCallback(AdRequestParameters adRequestParameters, Activity activity, ir.tapsell.plus.adnetwork.AdNetworkError adNetworkError) {
        // Takes the AdNetworkError from the adnetwork package, not the model AdNetworkError that
        // init listeners receive.
        new WaterfallManager().retryWithNetworkError(adRequestParameters, activity, adNetworkError);
    }

    /**
     * Reports a click on a native ad that the host draws itself.
     */
    public void nativeBannerAdClicked(Activity activity, String zoneLocalId) {
        new WaterfallManager().nativeBannerAdClicked(activity, zoneLocalId);
    }
    //endregion unity host
}
