/*
 * Serves as the SDK's public entry point. The constructor wires the shared context holder,
 * preference store and app config to the given context. initializeSdk checks the context and key,
 * then on a background thread stores the app id, requests the SDK configuration when none is
 * present, creates AdNetworkInitializer, sets the static initialized flag and reports success on
 * the UI thread. Request and show calls wrap their arguments in parameter objects and check them
 * on a background thread. Until initialization has finished, or when a check fails, they report
 * the error through the caller's callback on the UI thread. The methods after showNativeBannerAd
 * forward straight to a new AdController without either check.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import ir.tapsell.plus.adnetworks.general.AdNetworkManager;
import ir.tapsell.plus.adnetworks.general.AdRequestResponseListener;
import ir.tapsell.plus.config.AppConfigManager;
import ir.tapsell.plus.controller.AdController;
import ir.tapsell.plus.core.ContextHolder;
import ir.tapsell.plus.gdpr.consent.ConsentManager;
import ir.tapsell.plus.gdpr.location.GdprLocationManager;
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
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.model.show.StandardBannerShowParameter;
import ir.tapsell.plus.network.ResponseWithErrorHandling;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.utils.ActivityChecker;
import ir.tapsell.plus.utils.AppIdValidator;
import ir.tapsell.plus.utils.StackTraceReporter;

import okhttp3.Call;

public class TapsellPlusManager {


    private static TapsellPlusManager instance;
    /**
     * Set only at the end of the background part of initializeSdk; requestAd and showAd read it on
     * background threads.
     */
    private static boolean initialized = false;
    /**
     * Created lazily and shared with AdNetworkInitializer, which registers every network through
     * it.
     */
    private static AdNetworkManager adRequestHandler;

    /**
     * Because initializeSdk is an instance method, this constructor has always run first, so
     * PreferenceStore is ready before AdNetworkInitializer reads its cached list.
     */
    private TapsellPlusManager(Context context) {
        ContextHolder.getInstance().init(context);
        PreferenceStore.getInstance().init(context);
        AppConfigManager.getInstance().init(context);
        reportStackTrace(Thread.currentThread().getStackTrace());
    }

    /**
     * The context is only used on the first call, when the instance is built.
     */
    public static TapsellPlusManager getInstance(Context context) {
        if (instance == null)
            instance = new TapsellPlusManager(context);
        return instance;
    }

    public static AdNetworkManager getAdRequestHandler() {
        if (adRequestHandler == null)
            adRequestHandler = new AdNetworkManager();
        return adRequestHandler;
    }

    public static void setDebugLevel(int debugLevel) {
        DebugLogger.setDebugLevel(debugLevel);
    }

    public static void setGdprConsent(Context context, boolean hasConsent) {
        ConsentManager.getInstance().setConsent(context, hasConsent);
    }

    /**
     * Asks Google Play services to update the security provider; either failure is logged and
     * initialization carries on.
     */
    private void installSecurityProvider(Context context) {
        try {
            ProviderInstaller.installIfNeeded(context);
        } catch (GooglePlayServicesRepairableException e) {
            DebugLogger.logError("Google play");
        } catch (GooglePlayServicesNotAvailableException e) {
            DebugLogger.logError("Google Play Services not available.");
        }
    }

    /**
     * The configuration is only requested when none exists, and the request is asynchronous, so
     * initialization does not wait for it.
     */
    private void ensureConfigLoaded() {
        if (CommonUtils.getSdkConfiguration() == null)
            requestSdkConfiguration(AppConfigManager.getInstance().getAppId());
    }

    private void requestSdkConfiguration(String appId) {

        WebServices.getSdkConfigurations(appId, new ResponseWithErrorHandling() {
            public void handleSdkConfiguration(Call call, SdkConfigurationModel sdkConfigurationModel) {
                // The model is saved before it is applied.
                PreferenceStore.getInstance().saveSdkConfiguration(sdkConfigurationModel);
                PreferenceStore.getInstance().applySdkConfiguration();
            }

            public void handleDefaultError(Call call, DefaultErrorModel errorModel) {

            }

            @Override
            public void onFailureRequest(Call call, Throwable t) {

            }

            @Override
            public void onErrorRequest(Call call, Object error) {
                // The cast assumes the error callback always delivers a DefaultErrorModel.
                handleDefaultError(call, (DefaultErrorModel) error);
            }

            @Override
            public void onResponseRequest(Call call, Object response) {
                // The cast assumes a successful response always delivers an SdkConfigurationModel.
                handleSdkConfiguration(call, (SdkConfigurationModel) response);
            }
        });
    }

    private void reportStackTrace(StackTraceElement[] stackTrace) {
        StackTraceReporter.getInstance().report(stackTrace);
    }

    /**
     * Checks are made off the UI thread, and every error reaches the caller's callback back on the
     * UI thread.
     */
    private void requestAd(final Activity activity, final AdRequestParameters adRequestParameters) {
        ThreadUtils.runInBackground(() -> {
            if (initialized) {
                ParameterResult parameterResult = adRequestParameters.checkRequestParameter();
                if (!parameterResult.hasError())
                    ConsentManager.getInstance().runWithConsent(activity, () -> {
                        new AdController().requestAd(activity, adRequestParameters);
                    });
                else
                    ThreadUtils.runOnUiThread(() -> adRequestParameters.getAdRequestCallback().error(parameterResult.getErrorMessage()));
            } else
                ThreadUtils.runOnUiThread(() -> adRequestParameters.getAdRequestCallback().error("Tapsell Plus is not Initialized!"));
        });
    }

    /**
     * Unlike requestAd, showing an ad does not go through the consent check.
     */
    private void showAd(final Activity activity, final ShowParameter showParameter) {
        ThreadUtils.runInBackground(() -> {
            if (initialized) {
                ParameterResult parameterResult = showParameter.checkShowParameters();
                if (!parameterResult.hasError())
                    new AdController().showAd(activity, showParameter);
                else
                    ThreadUtils.runOnUiThread(() -> showParameter.getAdShowListener().onError(new TapsellPlusErrorModel(showParameter.getZoneLocalId(), "Unknown Zone Id",
                            parameterResult.getErrorMessage())));
            } else
                ThreadUtils.runOnUiThread(() -> showParameter.getAdShowListener().onError(new TapsellPlusErrorModel(showParameter.getZoneLocalId(), "Unknown Zone Id",
                        "Tapsell Plus is not Initialized!")));

        });
    }

    /**
     * Passes a listener that ignores both outcomes, so the caller learns nothing about success or
     * failure.
     */
    public void initialize(Context context, String tapsellKey) {
        initializeSdk(context, tapsellKey, new TapsellPlusInitListener() {
            @Override
            public void onInitializeSuccess(AdNetworks adNetworks) {

            }

            @Override
            public void onInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError) {

            }
        });
    }

    /**
     * Initializes the Tapsell Plus sdk with your application tracking code.
     *
     * @param context    the Android {@link Context}
     * @param tapsellKey This should be a valid Tapsell Plus application key.
     */
    public void initializeSdk(Context context, String tapsellKey, TapsellPlusInitListener tapsellPlusInitListener) {
        Log.e("GDSoverall", "in init time: " + ConsentManager.getInstance().getConsentStatus() + "");
        Log.e("LOCStat", "in init time: " + GdprLocationManager.getLocationStatus().name());
        installSecurityProvider(context);
        // A null listener is swapped for the no-op one by re-entering through initialize, so the
        // logs and provider install above run twice.
        if (tapsellPlusInitListener == null) {
            initialize(context, tapsellKey);
            return;
        }
        // Both early failures are reported at once on the calling thread, not on the UI thread.
        if (ActivityChecker.isActivityDead(context)) {
            AdNetworkError adNetworkError = new AdNetworkError("Activity is Dead!", "ir.tapsell.plus.TapsellPlusManager");
            tapsellPlusInitListener.onInitializeFailed(AdNetworks.TAPSELLPLUS, adNetworkError);
            return;
        }
        if (AppIdValidator.isInvalid(tapsellKey)) {
            AdNetworkError adNetworkError = new AdNetworkError("App Id is not Valid!", "ir.tapsell.plus.TapsellPlusManager");
            tapsellPlusInitListener.onInitializeFailed(AdNetworks.TAPSELLPLUS, adNetworkError);
            return;
        }
        // The app id is stored first because ensureConfigLoaded reads it back from
        // AppConfigManager.
        ThreadUtils.runInBackground(() -> {
            AppConfigManager.getInstance().setAppId(tapsellKey);
            ensureConfigLoaded();
            AdNetworkInitializer.getInstance(context, tapsellKey);
            // The flag is set once the initializer exists, but its network list fetch may still be
            // in flight.
            initialized = true;
            ThreadUtils.runOnUiThread(() -> tapsellPlusInitListener.onInitializeSuccess(AdNetworks.TAPSELLPLUS));
        });
    }

    public void requestRewardedVideoAd(final Activity activity, final String zoneId, AdRequestCallback adRequestCallback, SdkPlatform platform) {
        AdRequestParameters adRequestParameters = new AdRequestParameters(adRequestCallback, zoneId, AdTypeEnum.REWARDED_VIDEO, platform);
        requestAd(activity, adRequestParameters);
    }

    public void requestInterstitialAd(final Activity activity, final String zoneId, AdRequestCallback adRequestCallback, SdkPlatform platform) {
        AdRequestParameters adRequestParameters = new AdRequestParameters(adRequestCallback, zoneId, AdTypeEnum.INTERSTITIAL, platform);
        requestAd(activity, adRequestParameters);
    }

    public void requestStandardBannerAd(final Activity activity, final String zoneId, AdRequestCallback adRequestCallback, SdkPlatform platform, TapsellPlusBannerType bannerType) {
        // The banner type travels in the StandardBannerAdRequestParameters subclass.
        AdRequestParameters adRequestParameters = new StandardBannerAdRequestParameters(adRequestCallback, zoneId, AdTypeEnum.STANDARD_BANNER, platform, bannerType);
        requestAd(activity, adRequestParameters);
    }

    public void requestNativeBannerAd(final Activity activity, final String zoneId, AdRequestCallback adRequestCallback, SdkPlatform platform) {
        AdRequestParameters adRequestParameters = new AdRequestParameters(adRequestCallback, zoneId, AdTypeEnum.NATIVE_BANNER, platform);
        requestAd(activity, adRequestParameters);
    }

    public void showRewardedVideoAd(final Activity activity, String zoneId, AdShowListener adShowListener, SdkPlatform sdkPlatform) {
        ShowParameter showParameter = new ShowParameter(adShowListener, zoneId, AdTypeEnum.REWARDED_VIDEO, sdkPlatform);
        showAd(activity, showParameter);
    }

    public void showInterstitialAd(final Activity activity, String zoneId, AdShowListener adShowListener, SdkPlatform sdkPlatform) {
        ShowParameter showParameter = new ShowParameter(adShowListener, zoneId, AdTypeEnum.INTERSTITIAL, sdkPlatform);
        showAd(activity, showParameter);
    }

    public void showStandardBannerAd(final Activity activity, String zoneId, ViewGroup viewGroup, AdShowListener adShowListener, SdkPlatform sdkPlatform) {
        ShowParameter showParameter = new StandardBannerShowParameter(adShowListener, zoneId, AdTypeEnum.STANDARD_BANNER, sdkPlatform, viewGroup);
        showAd(activity, showParameter);
    }

    public void showNativeBannerAd(final Activity activity, String zoneId, AdHolder adHolder, AdShowListener adShowListener, SdkPlatform sdkPlatform) {
        ShowParameter showParameter = new NativeAdShowParameter(adShowListener, zoneId, AdTypeEnum.NATIVE_BANNER, sdkPlatform, adHolder);
        showAd(activity, showParameter);
    }

    /**
     * This and the methods below it skip the initialized and parameter checks and call
     * AdController on the caller's thread.
     */
    public void preloadAd(final Activity activity, final String zoneId) {
        new AdController().preloadAd(activity, zoneId);
    }

    public void sendAdEvent(String zoneId, String adEvent) {
        new AdController().sendAdEvent(zoneId, adEvent);
    }

    public void requestAdWithCallback(AdRequestParameters adRequestParameters, Activity activity, AdRequestResponseListener responseListener) {
        new AdController().requestAdWithCallback(adRequestParameters, activity, responseListener);
    }

    public void sendAdWin(String zoneId, String token) {
        new AdController().sendAdWin(zoneId, token);
    }

    public void sendAdShowStart(String zoneId, String token) {
        new AdController().sendAdShowStart(zoneId, token);
    }

    public void showBannerInView(String adId, ViewGroup viewGroup) {
        new AdController().showBannerInView(adId, viewGroup);
    }

    public void destroyAd(String adId) {
        new AdController().destroyAd(adId);
    }

}
