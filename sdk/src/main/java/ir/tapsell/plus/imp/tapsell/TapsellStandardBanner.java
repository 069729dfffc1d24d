/*
 * Loads a Tapsell standard banner into a container, delaying display when the zone's waterfall
 * ranks another network first. showBannerAd builds the banner view on the main thread and starts
 * loading it. When the request fills, checkShowBanner reads the zone's waterfall and decides
 * whether to show now or later. showBanner then adds the view on the main thread and reports
 * success. SDK errors go straight to the callback, and startRequestTime measures how long the
 * first-ranked network has had.
 */
package ir.tapsell.plus.imp.tapsell;

import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.MainThreadScheduler;
import ir.tapsell.plus.WaterfallProvider;
import ir.tapsell.plus.ZoneStatsManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellStandardBanner {

    /**
     * startRequestTime must be a System.currentTimeMillis value, since checkShowBanner subtracts
     * it from the current time.
     */
    public static void showBannerAd(final Context context, final ViewGroup adContainer, final String zoneId, final TapsellBannerType tapsellBannerType, final long startRequestTime, final AdCallback adCallback) {
        Logger.log(false, "TapsellStandardBanner", "showBannerAd");
        MainThreadScheduler.runOnMainThread(() -> {
            // The view is created and loaded on the main thread, where Android views must be built
            // and touched.
            final TapsellBannerView tapsellBannerView = new TapsellBannerView(context, tapsellBannerType, zoneId, SdkPlatformEnum.TAPSELL_PLUS);
            tapsellBannerView.setEventListener(new TapsellBannerViewEventListener() {
                @Override
                public void onNoAdAvailable() {
                    Logger.logError("TapsellStandardBanner", "onNoAdAvailable");
                    adCallback.onError("NoAdAvailable");
                }

                @Override
                public void onNoNetwork() {
                    Logger.logError("TapsellStandardBanner", "onNoNetwork");
                    adCallback.onError("NoNetwork");
                }

                @Override
                public void onError(String error) {
                    Logger.logError("TapsellStandardBanner", "onError " + error);
                    adCallback.onError(error);
                }

                @Override
                public void onRequestFilled() {
                    Logger.log(false, "TapsellStandardBanner", "onRequestFilled");
                    // Fill is reported as soon as the SDK fills, whether or not the banner ends up
                    // in the container.
                    ZoneStatsManager.getInstance().reportFilled(zoneId, AdNetworkEnum.TAPSELL);
                    checkShowBanner(adContainer, tapsellBannerView, zoneId, startRequestTime, adCallback);
                }

                @Override
                public void onHideBannerView() {
                    // Hiding is only logged; the view is not removed from the container.
                    Logger.log(false, "TapsellStandardBanner", "onHideBannerView");
                }
            });
            tapsellBannerView.loadAd(context, zoneId, tapsellBannerType);
        });

    }

    private static void checkShowBanner(ViewGroup adContainer, TapsellBannerView tapsellBannerView, String zoneId, long startRequestTime, AdCallback adCallback) {
        Logger.log(false, "TapsellStandardBanner", "checkShowBanner");
        WaterfallModel waterfallModel = WaterfallProvider.getInstance().getWaterfall(zoneId);

        // With no waterfall for the zone there is nothing to wait for, so the banner shows at
        // once.
        if (waterfallModel == null) {
            showBanner(adContainer, tapsellBannerView, zoneId, adCallback);
            return;
        }

        // With an empty waterfall the callback gets an error and the loaded banner is never added.
        if (waterfallModel.getWaterfall().size() == 0 && adCallback != null) {
            adCallback.onError("can't find ad network in new waterfall");
            return;
        }

        // If Tapsell is ranked first, no other network has priority, so there is no gap to wait
        // out.
        if (waterfallModel.getWaterfall().get(0).getName() == AdNetworkEnum.TAPSELL) {
            showBanner(adContainer, tapsellBannerView, zoneId, adCallback);
            return;
        }

        // Example: gap 3000 ms and fill after 1200 ms gives elapsed 1200, not over the gap, so
        // showBanner is delayed by 1800 ms. A fill after 3500 ms shows at once.
        long elapsedTime = System.currentTimeMillis() - startRequestTime;
        if (elapsedTime > waterfallModel.getPrimaryGapTime()) {
            showBanner(adContainer, tapsellBannerView, zoneId, adCallback);
            return;
        }

        // Wait out the rest of the primary network's gap time before showing.
        MainThreadScheduler.runOnMainThreadDelayed(() -> showBanner(adContainer, tapsellBannerView, zoneId, adCallback), waterfallModel.getPrimaryGapTime() - elapsedTime);
    }

    private static void showBanner(final ViewGroup adContainer, final TapsellBannerView tapsellBannerView, String zoneId, AdCallback adCallback) {
        Logger.log(false, "TapsellStandardBanner", "showBanner");
        MainThreadScheduler.runOnMainThread(() -> {
            // Only an empty container gets the banner. If a view is already there, nothing is
            // added, no shown stat is reported and the callback gets no response.
            if (adContainer.getChildCount() == 0) {
                ZoneStatsManager.getInstance().reportShown(zoneId, AdNetworkEnum.TAPSELL);
                adContainer.addView(tapsellBannerView);
                // The wrapper carries nothing, because the banner view is already placed in the
                // container.
                adCallback.onResponse(new AdWrapper());
            }
        });
    }

}
