/*
 * Drives Chartboost interstitials through the framework's full-screen lifecycle. onRequest marks a
 * pending request and asks Chartboost to cache an ad for the zone. The SDK then reports through
 * one delegate object, whose callbacks turn a cache into a loaded response, a load failure into a
 * load error, a display into a shown event and a dismissal into a closed event. onShow checks that
 * Chartboost holds an ad for the zone, reinstalls this object's delegate if another has taken
 * Chartboost's single slot, and shows the ad on the main thread.
 */
package ir.tapsell.plus.chartboost;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.fullscreen.FullScreenAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class ChartboostInterstitial extends FullScreenAdBase {
    /**
     * Set by onRequest and cleared by the first cache or load-failure callback afterwards.
     * Without a pending request, a cache callback produces no load notification.
     */
    private boolean interstitialRequested = false;
    /**
     * Delegate built by initDelegate; it is kept so onShow can compare it with the delegate
     * Chartboost currently holds.
     */
    private ChartboostDelegate delegate;

    /**
     * Installing the delegate at construction means the newest ad object receives all Chartboost
     * callbacks until another one installs its own.
     */
    protected ChartboostInterstitial() {
        initDelegate();
    }

    private void initDelegate() {
        delegate = new ChartboostDelegate() {
            @Override
            public void didCacheInterstitial(String location) {
                super.didCacheInterstitial(location);
                Logger.log(false, "ChartboostInterstitial", "didCacheInterstitial " + location);
                if (interstitialRequested) {
                    // A cache callback for any location counts as the load for the pending
                    // request; the location is not compared with the requested zone.
                    ChartboostInterstitial.this.notifyResponseLoaded(new ChartboostAdResponse(location));
                    interstitialRequested = false;
                }
            }

            @Override
            public void didDismissInterstitial(String location) {
                super.didDismissInterstitial(location);
                Logger.log(false, "ChartboostInterstitial", "didDismissInterstitial");
                ChartboostInterstitial.this.notifyClosed(new AdNetworkEvent(location));
            }

            @Override
            public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
                // The pending flag is cleared, so a later cache callback reports no load for this
                // failed request.
                super.didFailToLoadInterstitial(location, error);
                interstitialRequested = false;
                Logger.error("ChartboostInterstitial", "didFailToLoadInterstitial " + error.name());
                ChartboostInterstitial.this.notifyLoadError(new AdNetworkError(location, AdNetworkEnum.CHARTBOOST, error.name()));
            }

            @Override
            public void willDisplayInterstitial(String location) {
                super.willDisplayInterstitial(location);
                Logger.log(false, "ChartboostInterstitial", "willDisplayInterstitial");
                ChartboostInterstitial.this.notifyShown(new AdNetworkEvent(location));
            }

            // Both willDisplayInterstitial and willDisplayVideo are turned into the same shown
            // event.
            @Override
            public void willDisplayVideo(String location) {
                super.willDisplayVideo(location);
                Logger.log(false, "ChartboostInterstitial", "willDisplayVideo");
                ChartboostInterstitial.this.notifyShown(new AdNetworkEvent(location));
            }
        };

        Chartboost.setDelegate(delegate);
    }

    @Override
    public void onRequest(GeneralAdRequestParams generalAdRequestParams, AdLoadCallback adLoadCallback) {
        super.onRequest(generalAdRequestParams, adLoadCallback);

        Logger.log(false, "ChartboostInterstitial", "requestInterstitialAd() Called.");

        // The flag is set before caching starts, so a cache callback that arrives during or right
        // after the call still finds the request pending.
        interstitialRequested = true;
        Chartboost.cacheInterstitial(generalAdRequestParams.getAdNetworkZoneId());
    }

    @Override
    public void onShow(final AdNetworkShowParams showParams) {
        super.onShow(showParams);

        Logger.log(false, "ChartboostInterstitial", "showInterstitialAd() Called.");
        // hasInterstitial asks Chartboost whether a cached ad exists for the zone; if not, the
        // show fails at once with a show error and the delegate is left untouched.
        if (!Chartboost.hasInterstitial(showParams.getAdNetworkZoneId())) {
            Logger.error("ChartboostInterstitial", "Ad is not ready");
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.CHARTBOOST, "Ad is not ready"));
            return;
        }

        // Chartboost holds a single global delegate; take it back if another ad replaced it
        if (!Chartboost.getDelegate().equals(delegate)) {
            initDelegate();
        }

        // The show call itself is posted to the main thread, whichever thread onShow runs on.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Chartboost.showInterstitial(showParams.getAdNetworkZoneId());
            }
        });
    }
}
