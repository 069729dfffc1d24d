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
import ir.tapsell.plus.api.ApiCallback;
import ir.tapsell.plus.api.ApiClient;
import ir.tapsell.plus.controller.AdController;
import ir.tapsell.plus.mediation.manager.AdNetworkManager;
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
import ir.tapsell.plus.preferences.UserPreferences;
import ir.tapsell.plus.privacy.dialog.GdprDialogCallback;
import ir.tapsell.plus.privacy.gdpr.GdprConsentManager;
import ir.tapsell.plus.privacy.location.LocationStatusManager;
import ir.tapsell.plus.report.ConfigManager;
import ir.tapsell.plus.util.AppIdValidator;
import ir.tapsell.plus.util.ContextHelper;
import ir.tapsell.plus.util.StackTraceTracker;
import ir.tapsell.sdk.preroll.TapsellPrerollAd;

import java.util.HashMap;

import okhttp3.Call;

/**
 * SDK-wide state lives in statics, with one instance per process created on the first getInstance.
 * Request and show checks run on a background thread, and their error callbacks are posted back to
 * the main thread.
 */
public class TapsellPlusManager {
    private static AdNetworkManager adNetworkManager;
    private static TapsellPlusManager instance;
    private static boolean initialized = false;

    /**
     * The config, store and preference singletons are initialized before anything reads them. This
     * runs on whichever thread first calls getInstance.
     */
    private TapsellPlusManager(Context context) {
        ConfigManager.getInstance().init(context);
        SdkConfigStore.getInstance().init(context);
        UserPreferences.getInstance().init(context);
        logStackTrace(Thread.currentThread().getStackTrace());
    }

    /**
     * Only the first caller's context reaches the stores. Contexts passed on later calls are
     * ignored.
     */
    public static TapsellPlusManager getInstance(Context context) {
        if (instance == null) {
            instance = new TapsellPlusManager(context);
        }

        return instance;
    }

    /**
     * Created lazily and shared by every ad network that AdNetworkInitializer starts.
     */
    public static AdNetworkManager getAdNetworkManager() {
        if (adNetworkManager == null) {
            adNetworkManager = new AdNetworkManager();
        }

        return adNetworkManager;
    }

    public static void setDebugMode(int debugMode) {
        Logger.setLogLevel(debugMode);
    }

    public static void setGDPRConsent(Context context, boolean hasConsent) {
        GdprConsentManager.getInstance().setConsent(context, hasConsent);
    }

    public static void showGDPRDialog(Activity activity, GdprDialogCallback gdprDialogCallback) {
        GdprConsentManager.getInstance().showDialog(activity, gdprDialogCallback);
    }

    /**
     * Both Play Services exceptions are logged and swallowed, so initialization continues without
     * an updated provider.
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
     * Fetches only when no configuration is stored. An existing stored configuration is not
     * refreshed here.
     */
    private void initUserConfig() {
        if (AndroidUtils.getSdkConfiguration() == null) {
            fetchConfig(UserPreferences.getInstance().getAppId());
        }
    }

    private void fetchConfig(String appId) {

        ApiClient.fetchSdkConfig(appId, new ApiCallback<SdkConfigurationModel, DefaultErrorModel>() {
            @Override
            public void onSuccess(Call call, SdkConfigurationModel response) {
                // The configuration is set in memory first, then written out.
                SdkConfigStore.getInstance().setConfiguration(response);
                SdkConfigStore.getInstance().persist();
            }

            @Override
            public void onError(Call call, DefaultErrorModel errorResponse) {

            }

            @Override
            public void onFailure(Call call, Throwable t) {

            }
        });
    }

    private void logStackTrace(StackTraceElement[] stackTrace) {
        StackTraceTracker.getInstance().track(stackTrace);
    }

    /**
     * Nothing is checked on the calling thread. Before initialization has finished, every request
     * fails with "not Initialized" on the main thread.
     */
    private void requestAd(Activity activity,
                           AdRequestParameters adRequestParameters) {
        TaskExecutor.runOnBackground(() -> {
            if (initialized) {
                ParameterResult parameterResult = adRequestParameters.checkRequestParameter();
                if (!parameterResult.hasError()) {
                    // The request to AdController starts only when the consent manager runs this
                    // action, not at once.
                    GdprConsentManager.getInstance().runAfterConsent(activity, () -> new AdController().requestAd(activity, adRequestParameters));
                } else {
                    TaskExecutor.runOnMainThread(() -> adRequestParameters.getAdRequestCallback()
                            .error(parameterResult.getErrorMessage()));
                }
            } else {
                TaskExecutor.runOnMainThread(() -> adRequestParameters.getAdRequestCallback()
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
        return TapsellVastAd.getVastTagWithParams(zoneId, params);
    }

    @SuppressWarnings({"WeakerAccess"})
    public static TapsellPrerollAd requestVastAd(Activity host, String zoneId, VideoView videoView, String vastTag, ViewGroup controlsContainer, ViewGroup companionContainerId, VastRequestListener vastRequestListener) {
        return TapsellVastAd.requestVastAd(host, zoneId, videoView, vastTag, controlsContainer, companionContainerId, vastRequestListener);
    }

    @SuppressWarnings({"WeakerAccess"})
    public static TapsellPrerollAd requestVastAdWithPlayer(Activity host, StyledPlayerView styledPlayerView, String zoneId, ViewGroup controlsContainer, ViewGroup companionContainerId, VastRequestListener vastRequestListener) {
        return TapsellVastAd.requestVastAdWithPlayer(host, styledPlayerView, zoneId, controlsContainer, companionContainerId, vastRequestListener);
    }

    /**
     * Unlike requestAd, showing does not wait for consent.
     */
    private void showAd(Activity activity,
                        ShowParameter showParameter) {
        TaskExecutor.runOnBackground(() -> {
            if (initialized) {
                ParameterResult parameterResult = showParameter.checkShowParameters();
                if (!parameterResult.hasError()) {
                    // AdController is invoked on the background thread here. Only the error paths
                    // switch to the main thread.
                    new AdController().showAd(activity, showParameter);
                } else {
                    TaskExecutor.runOnMainThread(() -> showParameter.getAdShowListener()
                            .onError(new TapsellPlusErrorModel(showParameter.getZoneLocalId(), "Unknown Zone Id",
                                                               parameterResult.getErrorMessage())));
                }
            } else {
                TaskExecutor.runOnMainThread(() -> showParameter.getAdShowListener()
                        .onError(new TapsellPlusErrorModel(showParameter.getZoneLocalId(), "Unknown Zone Id",
                                                           "Tapsell Plus is not Initialized!")));
            }
        });
    }

    /**
     * Used when initWithListener receives a null listener. Both outcomes are dropped.
     */
    public void init(Context context, String zoneId) {
        initWithListener(context, zoneId, new TapsellPlusInitListener() {
            @Override
            public void onInitializeSuccess(AdNetworks network) {

            }

            @Override
            public void onInitializeFailed(AdNetworks network, AdNetworkError error) {

            }
        });
    }

    public void initWithListener(Context context, String appId, TapsellPlusInitListener initListener) {
        Log.e("GDSoverall", "in init time: " + GdprConsentManager.getInstance().getGdprStatus() + "");
        Log.e("LOCStat", "in init time: " + LocationStatusManager.getStatus().name());
        // This runs before the null-listener check. A call with a null listener therefore installs
        // twice: once here, and once after re-entering through init.
        installSecurityProvider(context);
        // Re-enters this method with a no-op listener, so the checks below still apply.
        if (initListener == null) {
            init(context, appId);
            return;
        }
        // A dead context is checked before the app id. Each failure is reported synchronously on
        // the calling thread and leaves initialized false.
        if (ContextHelper.isContextDead(context)) {
            AdNetworkError adNetworkError = new AdNetworkError("Activity is Dead!",
                                                               "ir.tapsell.plus.TapsellPlusManager");
            initListener.onInitializeFailed(AdNetworks.TAPSELLPLUS, adNetworkError);
            return;
        }
        if (AppIdValidator.isInvalid(appId)) {
            AdNetworkError adNetworkError = new AdNetworkError("App Id is not Valid!",
                                                               "ir.tapsell.plus.TapsellPlusManager");
            initListener.onInitializeFailed(AdNetworks.TAPSELLPLUS, adNetworkError);
            return;
        }
        TaskExecutor.runOnBackground(() -> {
            // The app id is saved before initUserConfig, which reads it back from UserPreferences
            // for the config fetch.
            UserPreferences.getInstance().setAppId(appId);
            initUserConfig();
            // The initializer is built only once per process. A later init with a different appId
            // does not restart the ad networks.
            AdNetworkInitializer.getInstance(context, appId);

            // This is set after the initializer has started, but its network fetch may still be in
            // flight. Any requests handled before this line fail with "not Initialized".
            initialized = true;
            // Success is always reported for TAPSELLPLUS, not for each individual network.
            TaskExecutor.runOnMainThread(() -> initListener.onInitializeSuccess(AdNetworks.TAPSELLPLUS));
        });

    }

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
                                     ViewGroup viewGroup,
                                     AdShowListener adShowListener,
                                     SdkPlatform sdkPlatform) {
        showAd(activity,
               new StandardBannerShowParameter(adShowListener, zoneId, AdTypeEnum.STANDARD_BANNER, sdkPlatform,
                                               viewGroup));
    }

    public void showNativeAd(Activity activity,
                             String zoneId,
                             AdHolder adHolderView,
                             AdShowListener adShowListener,
                             SdkPlatform sdkPlatform) {
        showAd(activity, new NativeAdShowParameter(adShowListener, zoneId, AdTypeEnum.NATIVE_BANNER, sdkPlatform,
                                                   adHolderView));
    }

    public void showNativeVideo(Activity activity,
                                String zoneId,
                                TapsellPlusVideoAdHolder adHolderView,
                                AdShowListener adShowListener,
                                SdkPlatform sdkPlatform) {
        showAd(activity,
               new NativeVideoShowParameter(adShowListener, zoneId, AdTypeEnum.NATIVE_VIDEO, sdkPlatform, adHolderView));
    }

    /**
     * Runs on the calling thread with no initialization check.
     */
    public void destroyStandardBanner(String adId, ViewGroup viewGroup) {
        new AdController().destroyStandardBanner(adId, viewGroup);
    }

    public void destroyNativeBanner(String adId) {
        new AdController().destroyNativeBanner(adId);
    }

    /**
     * A null container throws a RuntimeException rather than returning null.
     */
    public AdHolder createAdHolder(Activity activity, ViewGroup adContainer, int nativeAdView) {
        Logger.log(false, "TapsellPlusManager", "create ad holder");
        if (adContainer != null) {
            return new AdHolder(new NativeManager.Builder()
                    .setParentView(adContainer)
                    .setContentViewTemplate(nativeAdView)
                    .inflateTemplate(activity));
        } else {
            throw new RuntimeException("adContainer should not be null");
        }
    }

}
