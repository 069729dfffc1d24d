/*
 * Runs Chartboost rewarded videos through the framework's video-ad lifecycle. A request sets a
 * pending flag and asks Chartboost to cache a rewarded video for the zone. The results come back
 * through one delegate: a cache becomes a loaded response, a load failure a load error, a display
 * a shown event, a completion a reward and a dismissal a closed event. A show first checks that a
 * video is cached, then reclaims Chartboost's single global delegate if needed and plays the video
 * on the main thread.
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
import ir.tapsell.plus.adnetwork.video.VideoAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class ChartboostRewardedVideo extends VideoAdBase {
    /**
     * Set by onRequest and cleared by the first cache or load-failure callback afterwards.
     * Without a pending request, a cache callback produces no load notification.
     */
    private boolean rewardedVideoRequested = false;
    /**
     * Kept so onShow can tell whether Chartboost still calls back into this object.
     */
    private ChartboostDelegate delegate;

    /**
     * Constructing the object already makes its delegate the SDK's active one, replacing whatever
     * delegate another Chartboost ad installed.
     */
    protected ChartboostRewardedVideo() {
        initDelegate();
    }

    private void initDelegate() {
        delegate = new ChartboostDelegate() {
            @Override
            public void didCacheRewardedVideo(String location) {
                super.didCacheRewardedVideo(location);
                Logger.log(false, "ChartboostRewardedVideo", "didCacheRewardedVideo " + location);
                // A cache callback for any location satisfies the pending request without being
                // matched against the requested zone. The flag is then cleared, so one request
                // yields at most one load notification.
                if (rewardedVideoRequested) {
                    ChartboostRewardedVideo.this.notifyResponseLoaded(new ChartboostAdResponse(location));
                    rewardedVideoRequested = false;
                }
            }

            @Override
            public void didDismissRewardedVideo(String location) {
                super.didDismissRewardedVideo(location);
                Logger.log(false, "ChartboostRewardedVideo", "didDismissRewardedVideo");
                ChartboostRewardedVideo.this.notifyClosed(new AdNetworkEvent(location));
            }

            @Override
            public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
                // The pending flag is cleared, so a later cache callback reports no load for this
                // failed request.
                super.didFailToLoadRewardedVideo(location, error);
                rewardedVideoRequested = false;
                Logger.error("ChartboostRewardedVideo", "didFailToLoadRewardedVideo " + error.name());
                ChartboostRewardedVideo.this.notifyLoadError(new AdNetworkError(location, AdNetworkEnum.CHARTBOOST, error.name()));

            }

            @Override
            public void didCompleteRewardedVideo(String location, int reward) {
                // The reward amount from Chartboost is only logged; the rewarded event carries
                // just the location.
                super.didCompleteRewardedVideo(location, reward);
                Logger.log(false, "ChartboostRewardedVideo", "didCompleteRewardedVideo " + reward);
                ChartboostRewardedVideo.this.notifyRewarded(new AdNetworkEvent(location));
            }

            @Override
            public void willDisplayVideo(String location) {
                super.willDisplayVideo(location);
                Logger.log(false, "ChartboostRewardedVideo", "willDisplayVideo");
                ChartboostRewardedVideo.this.notifyShown(new AdNetworkEvent(location));
            }
        };
        Chartboost.setDelegate(delegate);
    }

    @Override
    public void onRequest(GeneralAdRequestParams generalAdRequestParams, AdLoadCallback adLoadCallback) {
        super.onRequest(generalAdRequestParams, adLoadCallback);

        Logger.log(false, "ChartboostRewardedVideo", "requestRewardedVideoAd() Called.");

        // Set before the cache call, so the delegate sees the pending request even if the cache
        // result arrives immediately.
        rewardedVideoRequested = true;
        Chartboost.cacheRewardedVideo(generalAdRequestParams.getAdNetworkZoneId());

    }

    @Override
    public void onShow(final AdNetworkShowParams showParams) {
        super.onShow(showParams);

        Logger.log(false, "ChartboostRewardedVideo", "show");
        // Without a cached video the show ends here with a show error, before the delegate is
        // touched.
        if (!Chartboost.hasRewardedVideo(showParams.getAdNetworkZoneId())) {
            Logger.error("ChartboostRewardedVideo", "Ad is not ready");

            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.CHARTBOOST, "Ad is not ready"));

            return;
        }
        // Chartboost holds a single global delegate; take it back if another ad replaced it
        if (!Chartboost.getDelegate().equals(delegate)) {
            initDelegate();
        }
        // Chartboost is asked to play the video on the main thread rather than on the caller's
        // thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Chartboost.showRewardedVideo(showParams.getAdNetworkZoneId());
            }
        });
    }
}
