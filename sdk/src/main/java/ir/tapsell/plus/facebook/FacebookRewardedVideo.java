/*
 * Loads and shows Audience Network rewarded videos through the framework's video-ad lifecycle. A
 * request creates a fresh RewardedVideoAd for the zone and wires its listener to the framework's
 * reward, shown, closed, load-error and loaded notifications, then starts loading. The loaded ad
 * is handed back inside a FacebookAdResponse. A show unwraps that response and plays the video
 * only when it is loaded and not invalidated; otherwise it reports a show error.
 */
package ir.tapsell.plus.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.video.VideoAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class FacebookRewardedVideo extends VideoAdBase {

    @Override
    public void onRequest(GeneralAdRequestParams requestParams, AdLoadCallback loadCallback) {
        super.onRequest(requestParams, loadCallback);

        Logger.log(false, "FacebookRewardedVideo", "requestRewardedVideoAd");
        // Declared final so the load callback can wrap this same instance in the response.
        final RewardedVideoAd rewardAd = new RewardedVideoAd(requestParams.getActivity(), requestParams.getAdNetworkZoneId());

        rewardAd.setAdListener(new RewardedVideoAdListener() {

            // Every event in this listener is tagged with the requested zone id, since some of
            // these callbacks receive no ad object.
            @Override
            public void onRewardedVideoCompleted() {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoCompleted");
                notifyRewarded(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));
            }

            // The shown event is raised when the SDK logs an impression.
            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdLoggingImpression");
                notifyShown(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));
            }

            @Override
            public void onRewardedVideoClosed() {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdClosed");
                notifyClosed(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.error("FacebookRewardedVideo", "onRewardedVideoAdFailedToLoad " + adError.getErrorMessage());
                notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(),
                                                   AdNetworkEnum.FACEBOOK,
                                                   adError.getErrorCode(),
                                                   adError.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdLoaded");
                notifyResponseLoaded(new FacebookAdResponse(rewardAd, requestParams.getAdNetworkZoneId()));
            }

            // Clicks are only logged.
            @Override
            public void onAdClicked(Ad ad) {
                Logger.log(false, "FacebookRewardedVideo", "onRewardedVideoAdClicked");
            }
        });
        rewardAd.loadAd();
    }

    @Override
    public void onShow(AdNetworkShowParams showParams) {
        super.onShow(showParams);
        Logger.log(false, "FacebookRewardedVideo", "show");
        FacebookAdResponse adResponse = (FacebookAdResponse) showParams.getAdResponse();
        // Any of the three conditions means nothing can be shown yet: there is no response, the
        // response holds no rewarded video, or the video is not loaded.
        if ((adResponse == null) || (adResponse.getRewardedVideoAd() == null) || (!adResponse.getRewardedVideoAd().isAdLoaded())) {
            // The zone id falls back to the show parameters only when there is no response to take
            // it from.
            String zoneId = adResponse == null ? showParams.getAdNetworkZoneId() : adResponse.getZoneId();
            notifyShowError(new AdNetworkError(zoneId, AdNetworkEnum.FACEBOOK, "The ad wasn't loaded yet."));
            Logger.error("FacebookRewardedVideo", "The ad wasn't loaded yet.");
        } else if (adResponse.getRewardedVideoAd().isAdInvalidated()) {
            notifyShowError(new AdNetworkError(adResponse.getZoneId(), AdNetworkEnum.FACEBOOK, "The ad is expired."));
            Logger.error("FacebookRewardedVideo", "The ad is expired.");
        } else {
            adResponse.getRewardedVideoAd().show();
        }
    }
}
