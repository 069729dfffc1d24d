/*
 * Loads and shows MBridge interstitial videos. A request checks for a unit id in the extra params.
 * Then, on the main thread, it creates a video handler for the zone and unit, attaches a listener,
 * and starts loading. The handler is kept in a field shared with show, which refuses to run until
 * the handler exists and reports ready. Listener callbacks map SDK events onto the dispatcher: a
 * loaded video and a load failure go to the load callback, while show failure, shown and closed go
 * to the show callback.
 */
package ir.tapsell.plus.adnetwork.mintegral;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.fullscreen.FullScreenAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class MintegralInterstitial extends FullScreenAdBase {
    /**
     * Created anew by each request, replacing the previous handler; it stays null until the first
     * request's main-thread task runs, so a show called earlier fails.
     */
    MBInterstitialVideoHandler videoHandler;

    private void loadAd(GeneralAdRequestParams requestParams) {
        // Assumes the extra params hold a unit id, which onRequest checks before posting this.
        videoHandler = new MBInterstitialVideoHandler(requestParams.getActivity(), requestParams.getAdNetworkZoneId(), (String) requestParams.getExtraParams().get("unitId"));
        videoHandler.setInterstitialVideoListener(new InterstitialVideoListener() {
            @Override
            public void onLoadSuccess(MBridgeIds mBridgeIds) {

            }

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                Logger.debug(false, "MintegralInterstitial", "onVideoLoadSuccess");
                // The response carries only the zone id; the loaded ad stays in videoHandler for
                // show.
                notifyResponseLoaded(new MintegralBannerResponse(requestParams.getAdNetworkZoneId()));
            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String errorMessage) {
                notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "onVideoLoadFail: " + errorMessage));
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String errorMessage) {
                Logger.error("MintegralInterstitial", "onShowFail " + errorMessage);
                // Events report the zone id of the request, captured by this listener.
                notifyShowError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, errorMessage));
            }

            @Override
            public void onVideoAdClicked(MBridgeIds mBridgeIds) {
                Logger.debug(false, "MintegralInterstitial", "onVideoAdClicked");
            }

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
                Logger.debug(false, "MintegralInterstitial", "onAdClose");
                notifyClosed(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));

            }

            @Override
            public void onAdCloseWithIVReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

            }
        });
        videoHandler.load();
    }


    @Override
    public void onRequest(GeneralAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
        super.onRequest(requestParams, adLoadCallback);
        Logger.debug(false, "MintegralInterstitial", "requestInterstitialAd() Called.");
        // Both the map and the unit id must be present; otherwise a load error is sent at once on
        // the calling thread.
        if (requestParams.getExtraParams() != null && requestParams.getExtraParams().get("unitId") != null) {
            ThreadUtils.runOnMainThread(() -> {
                loadAd(requestParams);
            });
            return;
        }
        Logger.error("MintegralInterstitial", "onRequestFailed: couldn't find unit id.");
        notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "onRequestFailed: couldn't find unit id."));
    }

    @Override
    public void onShow(AdNetworkShowParams showParams) {
        super.onShow(showParams);
        Logger.debug(false, "MintegralInterstitial", "showInterstitialAd() called.");
        // These checks run on the calling thread, and only the show call itself is posted to the
        // main thread.
        if (videoHandler == null) {
            Logger.error("MintegralInterstitial", "Trying to show ad before requesting.");
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Trying to show ad before requesting it."));
            return;
        }
        // A handler that exists but reports not ready also yields a show error, with no retry.
        if (!videoHandler.isReady()) {
            Logger.error("MintegralInterstitial", "Ad is not ready.");
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Ad is not ready"));
            return;
        }
        ThreadUtils.runOnMainThread(() -> {
            videoHandler.show();
        });
    }

}
