/*
 * Acts as the SDK's entry point. On first use it builds one shared controller from an Activity,
 * installs a crash reporter, sets up preferences and the data provider, and starts the ad networks
 * when an app id is already stored. Each request method packs the zone id, callback and ad type
 * into an AdRequest for WaterfallManager. The show methods build a ShowRequest for ShowManager
 * instead. Native banner clicks go straight to TapsellNativeBannerManager after null checks.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.app.Application;
import android.util.Log;
import android.view.ViewGroup;

import ir.tapsell.plus.api.ApiClient;
import ir.tapsell.plus.imp.tapsell.TapsellAdapter;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

public class TapsellPlusController {

    private static TapsellPlusController instance;

    /**
     * Only the Activity passed on the first call is used to build the controller; later calls
     * ignore their argument and return the same object.
     */
    public static TapsellPlusController getInstance(Activity activity) {
        if (instance == null) {
            TapsellLog.debug(false, "TapsellPlusController", "make instance");
            instance = new TapsellPlusController(activity);
        }
        return instance;
    }

    /**
     * The constructor is public, so each direct construction repeats all setup and installs
     * another crash handler that wraps the one before it.
     */
    public TapsellPlusController(Activity activity) {
        // Installed before the setup steps below, so an uncaught exception they throw with an SDK
        // frame in its trace is also reported.
        installCrashReporter(activity.getApplication());
        // Both singletons get the application context, which outlives this Activity.
        PreferencesManager.getInstance().init(activity.getApplicationContext());
        DataProvider.getInstance().initialize(activity.getApplicationContext());
        String appId = DataProvider.getInstance().getAppId();
        // With no stored app id, or an empty one, the ad networks stay unstarted until initialize
        // is called with an id.
        if (appId != null && !appId.isEmpty()) {
            initialize(activity, appId);
        }
    }

    void initialize(Activity activity, String appId) {
        TapsellLog.debug(false, "TapsellPlusController", "initialize");
        // The id is saved before the networks start; WaterfallStore reads this value when it
        // fetches waterfalls.
        DataProvider.getInstance().setAppId(appId);
        AdNetworkInitializer.getInstance(activity, appId);
    }

    public static void setLogLevel(int logLevel) {
        TapsellLog.setLogLevel(logLevel);
    }

    // Reports crashes that originate in this SDK, then hands over to the previous handler.
    private static void installCrashReporter(Application application) {
        final Thread.UncaughtExceptionHandler defaultHandler =
                Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (isFromTapsell(Log.getStackTraceString(throwable))) {
                try {
                    ApiClient.reportCrash(application, throwable);
                } catch (Throwable reportError) {
                    TapsellLog.error(reportError.getMessage());
                }
            }

            // The previous handler is restored before delegating, so later crashes bypass this
            // reporter. If there was no previous handler, the throwable goes no further.
            if (defaultHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
                defaultHandler.uncaughtException(thread, throwable);
            }
        });
    }

    private static boolean isFromTapsell(String message) {
        // Searches the whole stack trace text, including cause chains and the message. For
        // example, any frame "at ir.tapsell.plus.WaterfallManager..." counts as an SDK crash.
        return message.contains("ir.tapsell.plus");
    }

    void requestRewardedVideo(Activity activity, String zoneId, AdRequestCallback callback) {
        TapsellLog.debug(false, "TapsellPlusController", "requestRewardedVideo");
        AdRequest adRequest = new AdRequest();
        adRequest.callback = callback;
        adRequest.zoneId = zoneId;
        adRequest.adType = AdTypeEnum.REWARDED_VIDEO;
        WaterfallManager.getInstance().requestAd(activity, adRequest);
    }

    void requestInterstitial(Activity activity, String zoneId, AdRequestCallback callback) {
        TapsellLog.debug(false, "TapsellPlusController", "request interstitial");
        AdRequest adRequest = new AdRequest();
        adRequest.callback = callback;
        adRequest.zoneId = zoneId;
        adRequest.adType = AdTypeEnum.INTERSTITIAL;
        WaterfallManager.getInstance().requestAd(activity, adRequest);
    }


    void requestNativeBanner(Activity activity, String zoneId, AdRequestCallback callback) {
        TapsellLog.debug(false, "TapsellPlusController", "request nativeBanner");
        AdRequest adRequest = new AdRequest();
        adRequest.callback = callback;
        adRequest.zoneId = zoneId;
        adRequest.adType = AdTypeEnum.NATIVE_BANNER;
        WaterfallManager.getInstance().requestAd(activity, adRequest);

    }

    void showBannerAd(Activity activity,
                      ViewGroup adContainer,
                      String zoneId,
                      TapsellPlusBannerType bannerType,
                      AdRequestCallback callback) {
        TapsellLog.debug(false, "TapsellPlusController", "show banner ad");
        // Both checks throw before any request is made, so a bad container fails fast instead of
        // waiting on a network.
        if (adContainer == null) {
            throw new RuntimeException("adContainer should not be null");
        }

        if (adContainer.getChildCount() > 0) {
            throw new RuntimeException("adContainer should not have child");
        }

        AdRequest adRequest = new AdRequest();
        adRequest.callback = callback;
        adRequest.zoneId = zoneId;
        adRequest.adType = AdTypeEnum.STANDARD_BANNER;
        // Only banner requests carry a container and banner type; the other request methods leave
        // these fields unset.
        adRequest.viewGroup = adContainer;
        adRequest.bannerType = bannerType;
        WaterfallManager.getInstance().requestAd(activity, adRequest);
    }

    void showAd(Activity activity,
                AdHolder adHolder,
                boolean cache,
                String zoneId,
                AdShowListener adShowListener) {
        TapsellLog.debug(false, "TapsellPlusController", "show ad");
        ShowRequest showRequest = new ShowRequest();
        showRequest.holder = adHolder;
        showRequest.listener = adShowListener;
        showRequest.zoneId = zoneId;
        // The caller's cache flag is passed through unchanged as isCached.
        showRequest.isCached = cache;
        ShowManager.getInstance().show(activity, showRequest);
    }

    AdHolder createAdHolder(Activity activity, ViewGroup placement, int layoutId) {
        TapsellLog.debug(false, "TapsellPlusController", "create ad holder");
        // The message says adContainer even though the parameter is placement; only the Tapsell
        // adapter builds holders here.
        if (placement == null) {
            throw new RuntimeException("adContainer should not be null");
        }
        return TapsellAdapter.getInstance(activity.getApplication())
                .createAdHolder(activity, placement, layoutId);
    }

    TapsellPlusNativeBanner getNativeBanner(Activity activity, String zoneId) {
        TapsellLog.debug(false, "TapsellPlusController", "get native banner");
        // A bare ShowRequest with no holder or listener and no caching; ShowManager returns the
        // banner directly rather than through a callback.
        ShowRequest showRequest = new ShowRequest();
        showRequest.holder = null;
        showRequest.listener = null;
        showRequest.zoneId = zoneId;
        showRequest.isCached = false;
        return ShowManager.getInstance().getNativeBanner(activity, showRequest);
    }

    public void clickNativeBanner(Activity activity, String zoneId, String adId) {
        TapsellLog.debug(false, "TapsellPlusController", "nativeBannerAdClicked " + zoneId + " " + adId);
        // adId is checked before zoneId; either one being null is logged and the click is dropped.
        if (adId == null) {
            TapsellLog.error("TapsellPlusController", "adId is null");
            return;
        }

        if (zoneId == null) {
            TapsellLog.error("TapsellPlusController", "zoneId is null");
            return;
        }

        TapsellNativeBannerManager.click(activity, zoneId, adId);
    }
}
