/*
 * Requests and shows AppLovin rewarded videos. onRequest creates an incentivized interstitial for
 * the zone and preloads it on the main thread. When an ad arrives, that same object, not the
 * AppLovinAd, is wrapped in an AppLovinAdResponse. onShow checks the SDK, the response type, the
 * stored object and that it reports an ad ready. It then shows the object on the main thread with
 * listeners that map reward verification, display and hiding to rewarded, shown and closed events.
 */
package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.video.VideoAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

import java.util.Map;

public class AppLovinRewardedVideo extends VideoAdBase {

    @Override
    public void onRequest(GeneralAdRequestParams params, final AdLoadCallback callback) {
        super.onRequest(params, callback);
        Logger.log(false, "AppLovinRewardedVideo", "requestRewardedVideoAd");
        // A null SDK fails the load before any AppLovin object is created.
        final AppLovinSdk sdk = AppLovinSdk.getInstance(params.getActivity());
        if (sdk == null) {
            Logger.error("AppLovinRewardedVideo", "sdk not initialized");
            this.notifyLoadError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "sdk not initialized"));
            return;
        }
        // This is created per request and captured by the listener, so the response holds the same
        // object that did the preloading and can later show it.
        final AppLovinIncentivizedInterstitial incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(params.getAdNetworkZoneId(), sdk);
        final AppLovinAdLoadListener appLovinAdLoadListener = new AppLovinAdLoadListener() {

            @Override
            public void adReceived(AppLovinAd appLovinAd) {
                Logger.log(false, "AppLovinRewardedVideo", "onRewardedVideoAdLoaded");
                // The received AppLovinAd is not stored; showing relies on the incentivized
                // interstitial holding its own preloaded ad.
                AppLovinRewardedVideo.this.notifyResponseLoaded(new AppLovinAdResponse(incentivizedInterstitial, params.getAdNetworkZoneId()));
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Logger.error("AppLovinRewardedVideo", "onRewardedVideoAdFailedToLoad " + errorCode);

                // AppLovin's error code is passed through with a fixed message.
                AppLovinRewardedVideo.this.notifyLoadError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN,
                        errorCode, "onRewardedVideoAdFailedToLoad"));
            }
        };
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                incentivizedInterstitial.preload(appLovinAdLoadListener);
            }
        });
    }

    @Override
    public void onShow(AdNetworkShowParams params) {
        super.onShow(params);
        Logger.log(false, "AppLovinRewardedVideo", "showRewardedVideoAd() Called.");
        final AppLovinSdk sdk = AppLovinSdk.getInstance(params.getActivity());
        if (sdk == null) {
            Logger.error("AppLovinRewardedVideo", "sdk not initialized");
            this.notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "sdk not initialized"));
            return;
        }
        // The instanceof test also fails for null, so a missing response or a foreign one reports
        // a show error instead of throwing.
        if (!(params.getAdResponse() instanceof AppLovinAdResponse)) {
            Logger.log(false, "AppLovinRewardedVideo", "The Ad Response Is Not Instance of " + AdNetworkEnum.APPLOVIN.name());
            this.notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "The Ad Response Is Not Instance of " + AdNetworkEnum.APPLOVIN.name()));
            return;
        }
        final AppLovinAdResponse response = (AppLovinAdResponse) params.getAdResponse();
        // Responses from the interstitial or banner constructors leave this field null and are
        // rejected here.
        if (response.getIncentivizedInterstitial() == null) {
            Logger.log(false, "AppLovinRewardedVideo", "The Ad Is Null to Show!");
            this.notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "The Ad Is Null to Show!"));
            return;
        }
        // The listeners are built fresh for each show and capture params, so every event carries
        // this show's zone id.
        final AppLovinAdRewardListener appLovinAdRewardListener = new AppLovinAdRewardListener() {
            @Override
            public void userRewardVerified(AppLovinAd appLovinAd, Map validationResponse) {
                Logger.log(false, "AppLovinRewardedVideo", "userRewardVerified");
                AppLovinRewardedVideo.this.notifyRewarded(new AdNetworkEvent(params.getAdNetworkZoneId()));
            }

            @Override
            public void userOverQuota(AppLovinAd appLovinAd, Map validationResponse) {
                // Over-quota and rejected validations are only logged, so the caller receives no
                // rewarded event for them.
                Logger.log(false, "AppLovinRewardedVideo", "Reward validation request exceeded quota with response: " + validationResponse);
            }

            @Override
            public void userRewardRejected(AppLovinAd appLovinAd, Map validationResponse) {
                Logger.log(false, "AppLovinRewardedVideo", "Reward validation request was rejected with response: " + validationResponse);
            }

            @Override
            public void validationRequestFailed(AppLovinAd appLovinAd, int errorCode) {
                Logger.log(false, "AppLovinRewardedVideo", "Reward validation request failed with error code: " + errorCode);
                // A failed validation request is reported as a show error carrying AppLovin's
                // error code.
                AppLovinRewardedVideo.this.notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN,
                        errorCode, "validationRequestFailed"));
            }
        };
        // Playback start and end are only logged; percentViewed and fullyWatched play no part in
        // the reward.
        AppLovinAdVideoPlaybackListener appLovinAdVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
            public void videoPlaybackBegan(AppLovinAd ad) {
                Logger.log(false, "AppLovinRewardedVideo", "Video Started");
            }

            public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
                Logger.log(false, "AppLovinRewardedVideo", "Video Ended");
            }
        };
        AppLovinAdDisplayListener appLovinAdDisplayListener = new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {
                Logger.log(false, "AppLovinRewardedVideo", "Ad Displayed");
                // The shown and closed events come only from this display listener.
                AppLovinRewardedVideo.this.notifyShown(new AdNetworkEvent(params.getAdNetworkZoneId()));
            }

            @Override
            public void adHidden(AppLovinAd ad) {
                Logger.log(false, "AppLovinRewardedVideo", "Ad Dismissed");
                AppLovinRewardedVideo.this.notifyClosed(new AdNetworkEvent(params.getAdNetworkZoneId()));
            }
        };
        AppLovinAdClickListener appLovinAdClickListener = new AppLovinAdClickListener() {
            @Override
            public void adClicked(AppLovinAd ad) {
                Logger.log(true, "AppLovinRewardedVideo", "Ad Click");
            }
        };
        // Readiness is checked on the calling thread before the main-thread hop. When AppLovin
        // reports no ad ready, a show error is sent and nothing is displayed.
        if (!response.getIncentivizedInterstitial().isAdReadyToDisplay()) {
            Logger.error("AppLovinRewardedVideo", "Ad is not ready to display.");
            this.notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "Ad is not ready to display."));
        } else {
            ThreadUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The context comes from the response rather than from params, and all four
                    // listeners are handed over in this single show call.
                    response.getIncentivizedInterstitial().show(response.getContext(), appLovinAdRewardListener, appLovinAdVideoPlaybackListener, appLovinAdDisplayListener, appLovinAdClickListener);
                }
            });
        }
    }
}
