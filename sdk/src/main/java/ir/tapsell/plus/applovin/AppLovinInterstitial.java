/*
 * Requests and displays AppLovin full-screen interstitials. onRequest asks the SDK's ad service,
 * on the main thread, for the next ad of the zone and wraps the received AppLovinAd in an
 * AppLovinAdResponse. onShow checks the SDK, the response type and the ad. It then builds an
 * interstitial dialog whose display listener turns AppLovin's displayed and hidden callbacks into
 * shown and closed events, and renders the stored ad.
 */
package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.fullscreen.FullScreenAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class AppLovinInterstitial extends FullScreenAdBase {

    @Override
    public void onRequest(GeneralAdRequestParams params, final AdLoadCallback callback) {
        super.onRequest(params, callback);
        Logger.log(false, "AppLovinInterstitial", "requestInterstitialAd() Called.");
        // The SDK is looked up again by activity rather than kept from the adapter. A null result
        // fails the load at once, and no listener is created.
        final AppLovinSdk sdk = AppLovinSdk.getInstance(params.getActivity());
        if (sdk == null) {
            Logger.error("AppLovinInterstitial", "sdk not initialized");
            this.notifyLoadError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "sdk not initialized"));
            return;
        }
        // The listener is built before the main-thread hop, so the runnable only issues the load.
        // Each ad received produces a new response carrying that ad for the show step.
        final AppLovinAdLoadListener appLovinAdLoadListener = new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Logger.log(false, "AppLovinInterstitial", "onInterstitialLoaded");
                AppLovinInterstitial.this.notifyResponseLoaded(new AppLovinAdResponse(appLovinAd, params.getAdNetworkZoneId()));
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Logger.error("AppLovinInterstitial", "onInterstitialFailedToLoad " + errorCode);
                AppLovinInterstitial.this.notifyLoadError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN,
                        errorCode, "onInterstitialFailedToLoad"));
            }
        };
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The load call runs on the main thread. Its result arrives later through the
                // listener above, not as a return value.
                sdk.getAdService().loadNextAdForZoneId(params.getAdNetworkZoneId(), appLovinAdLoadListener);
            }
        });
    }

    @Override
    public void onShow(AdNetworkShowParams params) {
        super.onShow(params);
        Logger.log(false, "AppLovinInterstitial", "showInterstitialAd() Called.");
        final AppLovinSdk sdk = AppLovinSdk.getInstance(params.getActivity());
        if (sdk == null) {
            Logger.error("AppLovinInterstitial", "sdk not initialized");
            this.notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "sdk not initialized"));
            return;
        }
        // The instanceof test also fails for null, so a missing response or one from another
        // network ends in a show error instead of an exception.
        if (!(params.getAdResponse() instanceof AppLovinAdResponse)) {
            Logger.log(false, "AppLovinInterstitial", "The Ad Response Is Not Instance of " + AdNetworkEnum.APPLOVIN.name());
            this.notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "The Ad Response Is Not Instance of " + AdNetworkEnum.APPLOVIN.name()));
            return;
        }
        final AppLovinAdResponse response = (AppLovinAdResponse) params.getAdResponse();
        // A response built by the banner or rewarded constructor has a null ad and is rejected
        // here.
        if (response.getAd() == null) {
            Logger.log(false, "AppLovinInterstitial", "The Ad Is Null to Show!");
            this.notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "The Ad Is Null to Show!"));
            return;
        }
        // A fresh dialog is made for each show, and all listeners are attached to it before
        // rendering starts on the main thread.
        final AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(sdk, params.getActivity());
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {
                Logger.log(false, "AppLovinInterstitial", "onInterstitialDisplayed");
                AppLovinInterstitial.this.notifyShown(new AdNetworkEvent(params.getAdNetworkZoneId()));
            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {
                Logger.log(false, "AppLovinInterstitial", "onInterstitialHidden");
                // Hiding the ad sends the closed event; this class sends no reward event.
                AppLovinInterstitial.this.notifyClosed(new AdNetworkEvent(params.getAdNetworkZoneId()));
            }
        });
        interstitialAdDialog.setAdClickListener(new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd appLovinAd) {
                // Clicks and video playback are only logged and send no event to the caller.
                Logger.log(true, "AppLovinInterstitial", "onInterstitialClicked");
            }
        });
        interstitialAdDialog.setAdVideoPlaybackListener(new AppLovinAdVideoPlaybackListener() {
            @Override
            public void videoPlaybackBegan(AppLovinAd appLovinAd) {
                Logger.log(false, "AppLovinInterstitial", "onInterstitialVideoPlaybackBegan");
            }

            @Override
            public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
                Logger.log(false, "AppLovinInterstitial", "onInterstitialVideoPlaybackEnded");
            }
        });
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // This renders the specific ad loaded earlier rather than fetching a new one.
                interstitialAdDialog.showAndRender(response.getAd());
            }
        });
    }
}
