/*
 * Adapts AdMob rewarded ads to the SDK's video base class. onRequest loads a RewardedAd on the
 * main thread with this instance's AdRequest. Success is reported by wrapping the ad and zone id
 * in an AdMobResponse for notifyResponseLoaded, and failure through notifyLoadError with AdMob's
 * code and message. onShow accepts only an AdMobResponse that holds a rewarded ad. It attaches a
 * full-screen callback mapping display, show failure and dismissal to notifyShown, notifyShowError
 * and notifyClosed, then shows the ad on the main thread with a reward listener that calls
 * notifyRewarded. During a showing, events take their zone id from the stored response, not from
 * the show params.
 */
package ir.tapsell.plus.adNetworks.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.video.VideoAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class AdMobRewardedVideo extends VideoAdBase {

    /**
     * Supplied by the network class; every load from this instance sends this same request object.
     */
    private final AdRequest adRequest;

    public AdMobRewardedVideo(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public void onRequest(GeneralAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
        super.onRequest(requestParams, adLoadCallback);
        Logger.log(false, "AdMobRewardedVideo", "requestRewardedVideoAd " + requestParams.getAdNetworkZoneId());
        // The load is posted to the main thread, so onRequest returns before either callback runs.
        ThreadUtils.runOnMainThread(
                () -> RewardedAd.load(
                        requestParams.getActivity(),
                        requestParams.getAdNetworkZoneId(),
                        this.adRequest, new RewardedAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                super.onAdLoaded(rewardedAd);
                                Logger.log(false, "AdMobRewardedVideo", "onRewardedVideoAdLoaded");
                                // onShow accepts only this response type, so the loaded ad must
                                // travel inside an AdMobResponse.
                                AdMobRewardedVideo.this.notifyResponseLoaded(
                                        new AdMobResponse(rewardedAd, requestParams.getAdNetworkZoneId()));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                // The log line carries both AdMob's message and code; the error
                                // passed up is tagged AD_MOB with the same two values.
                                Logger.error("AdMobRewardedVideo", "onRewardedVideoAdFailedToLoad " + loadAdError.getMessage() + " - " + loadAdError.getCode());
                                AdMobRewardedVideo.this.notifyLoadError(
                                        new AdNetworkError(requestParams.getAdNetworkZoneId(),
                                                AdNetworkEnum.AD_MOB,
                                                loadAdError.getCode(),
                                                loadAdError.getMessage())
                                );
                            }
                        }
                )
        );
    }

    @Override
    public void onShow(AdNetworkShowParams adNetworkShowParams) {
        super.onShow(adNetworkShowParams);
        Logger.log(false, "AdMobRewardedVideo", "showRewardedVideoAd() Called.");
        // A null response also fails instanceof and is reported as a show error instead of failing
        // at the cast.
        if (!(adNetworkShowParams.getAdResponse() instanceof AdMobResponse)) {
            Logger.log(false, "AdMobRewardedVideo", "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name());
            notifyShowError(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                    "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name()));
            return;
        }
        AdMobResponse adMobAdResponse = (AdMobResponse) adNetworkShowParams.getAdResponse();
        // A response that holds no rewarded ad cannot be shown, so the show fails here instead of
        // calling show on null.
        if (adMobAdResponse.getRewardedAd() == null) {
            Logger.log(false, "AdMobRewardedVideo", "The Ad Is Null to Show!");
            notifyShowError(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                    "The Ad Is Null to Show!"));
            return;
        }

        // Attached before show is posted, so every full-screen event of this showing reaches the
        // listener.
        adMobAdResponse.getRewardedAd().setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdShowedFullScreenContent() {
                        super.onAdShowedFullScreenContent();
                        Logger.log(false, "AdMobRewardedVideo", "onRewardedVideoAdOpened");
                        // The zone id is read from the response stored at load time, so show
                        // events name the zone the ad was loaded for.
                        notifyShown(new AdNetworkEvent(adMobAdResponse.getZoneId()));
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        super.onAdFailedToShowFullScreenContent(adError);
                        Logger.error("AdMobRewardedVideo", "onRewardedAdFailedToShow " + adError.getMessage() + " - " + adError.getCode());
                        notifyShowError(new AdNetworkError(adMobAdResponse.getZoneId(), AdNetworkEnum.AD_MOB,
                                adError.getCode(),
                                adError.getMessage()));
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        super.onAdDismissedFullScreenContent();
                        Logger.log(false, "AdMobRewardedVideo", "onRewardedVideoAdClosed");
                        notifyClosed(new AdNetworkEvent(adMobAdResponse.getZoneId()));
                    }
                });
        // show uses the activity held by the response, not adNetworkShowParams.getActivity(), and
        // must run on the main thread.
        ThreadUtils.runOnMainThread(
                () -> adMobAdResponse.getRewardedAd().show(
                        adMobAdResponse.getActivity()
                        , rewardItem -> {
                            // The reward item's amount and type are not passed on; notifyRewarded
                            // receives only the zone id.
                            Logger.log(false, "AdMobRewardedVideo", "onRewarded");
                            notifyRewarded(new AdNetworkEvent(adMobAdResponse.getZoneId()));
                        }));
    }
}
