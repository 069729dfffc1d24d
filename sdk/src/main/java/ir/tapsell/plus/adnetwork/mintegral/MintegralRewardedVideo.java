/*
 * Loads and shows a Mintegral rewarded video for one zone, turning the SDK's callbacks into the
 * adapter's notify calls. onRequest checks the extras for a unit id and posts loadAd to the main
 * thread. loadAd builds a handler, attaches a listener and starts the load. The handler field is
 * the only state shared between request and show, so a request must come first, and onShow refuses
 * to display anything until that handler reports ready.
 */
package ir.tapsell.plus.adnetwork.mintegral;

import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.video.VideoAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * Each request replaces the handler, so a show uses the most recent load.
 */
public class MintegralRewardedVideo extends VideoAdBase {
    /**
     * Stays null until the first posted loadAd runs, so a show issued right after a request can
     * still find it null and fail.
     */
    MBRewardVideoHandler rewardedVideoHandler;

    private void loadAd(GeneralAdRequestParams requestParams) {
        // The unit id is read again from the extras here; onRequest's check is what keeps this
        // lookup from being null.
        rewardedVideoHandler = new MBRewardVideoHandler(requestParams.getActivity(), requestParams.getAdNetworkZoneId(), (String) requestParams.getExtraParams().get("unitId"));
        // The listener captures requestParams, so every event and error it raises carries the
        // request's zone id, not the one in later show params.
        rewardedVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Logger.debug(false, "MintegralRewardedVideo", "onVideoLoadSuccess");
                // Only video load success completes the request; onLoadSuccess below is just
                // logged.
                notifyResponseLoaded(new MintegralBannerResponse(requestParams.getAdNetworkZoneId()));
            }

            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {
                Logger.debug(false, "MintegralRewardedVideo", "onLoadSuccess");
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMessage) {
                Logger.error("MintegralRewardedVideo", "onVideoLoadFail " + errorMessage);
                // Load failures are prefixed with the callback name, while show failures below
                // pass the SDK message as is.
                notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "onVideoLoadFail: " + errorMessage));
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMessage) {
                Logger.error("MintegralRewardedVideo", "onShowFail " + errorMessage);
                notifyShowError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, errorMessage));
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                // Clicks are only logged, so listeners never get a click event from this adapter.
                Logger.debug(false, "MintegralRewardedVideo", "onVideoAdClicked");
            }

            // Completion and end card callbacks are ignored; whether a reward is granted is
            // decided only at close, from the reward info.
            @Override
            public void onVideoComplete(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onEndcardShow(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                notifyShown(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));
            }

            @Override
            public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
                // The reward is sent only for a complete view, and always before the close event,
                // so listeners see it first.
                if (rewardInfo.isCompleteView()) {
                    Logger.debug(false, "MintegralRewardedVideo", "rewardedVideoCompletedView.");
                    notifyRewarded(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));
                }
                Logger.debug(false, "MintegralRewardedVideo", "onAdClose");
                // Close is raised whether or not a reward was granted, so it marks the end of the
                // show in both cases.
                notifyClosed(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));

            }
        });
        rewardedVideoHandler.load();
    }


    @Override
    public void onRequest(GeneralAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
        super.onRequest(requestParams, adLoadCallback);
        Logger.debug(false, "MintegralRewardedVideo", "requestRewardedVideoAd() Called.");
        // A missing extras map or unit id fails at once on the calling thread. Otherwise loading
        // is posted to the main thread.
        if (requestParams.getExtraParams() != null && requestParams.getExtraParams().get("unitId") != null) {
            ThreadUtils.runOnMainThread(() -> {
                loadAd(requestParams);
            });
            return;
        }
        Logger.error("MintegralRewardedVideo", "onRequestFailed: couldn't find unit id.");
        notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "onRequestFailed: couldn't find unit id."));
    }

    @Override
    public void onShow(AdNetworkShowParams showParams) {
        super.onShow(showParams);
        Logger.debug(false, "MintegralRewardedVideo", "showRewardedVideoAd() called.");
        // A show before any request, or before the video is ready, becomes a show error instead of
        // a display attempt.
        if (rewardedVideoHandler == null) {
            Logger.error("MintegralRewardedVideo", "Trying to show ad before requesting.");
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Trying to show ad before requesting it."));
            return;
        }
        if (!rewardedVideoHandler.isReady()) {
            Logger.error("MintegralRewardedVideo", "Ad is not ready.");
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Ad is not ready"));
            return;
        }
        // The lambda reads the field when it runs on the main thread, so a loadAd that runs
        // between the readiness check and this point would show the newer handler.
        ThreadUtils.runOnMainThread(() -> {
            rewardedVideoHandler.show();
        });
    }

}
