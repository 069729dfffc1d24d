/*
 * Loads and plays Vungle rewarded-video placements, following the same request and show steps as
 * the Vungle interstitial adapter. Loading needs an initialized Vungle SDK and returns a
 * VungleAdResponse with the zone id. Showing plays that zone only when Vungle reports it playable.
 * The end callback differs: it grants a reward when the video was watched to completion, before
 * announcing the close.
 */
package ir.tapsell.plus.j.vungle;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.video.VideoAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class VungleRewardedVideoAdNetwork extends VideoAdBase {

    @Override
    public void onRequest(final GeneralAdRequestParams requestParameters, AdLoadCallback callback) {
        super.onRequest(requestParameters, callback);

        // Without an initialized SDK the request fails immediately with "sdk not initialized", and
        // Vungle.loadAd is never called.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(requestParameters.getAdNetworkZoneId(), new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    Logger.log(false, "VungleRewardedVideo", "onRewardedVideoAdLoaded");
                    notifyResponseLoaded(new VungleAdResponse(requestParameters.getAdNetworkZoneId()));
                }

                @Override
                public void onError(String id, Throwable cause) {
                    Logger.error("VungleRewardedVideo", "onRewardedVideoAdOnError " + cause.getLocalizedMessage());
                    // The error event carries cause.getMessage(), while the log uses the localized
                    // message.
                    notifyLoadError(new AdNetworkError(requestParameters.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, cause.getMessage()));
                }
            });
        } else {
            notifyLoadError(new AdNetworkError(requestParameters.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "sdk not initialized"));
            Logger.error("VungleRewardedVideo", "sdk not initialized");
        }


    }

    @Override
    public void onShow(final AdNetworkShowParams showParameters) {
        super.onShow(showParameters);

        Logger.log(false, "VungleRewardedVideo", "show");
        // Precondition: the response must be a VungleAdResponse. Its zone id decides which
        // placement canPlayAd checks and playAd plays.
        AdNetworkResponse adNetworkResponse = (VungleAdResponse) showParameters.getAdResponse();

        if (Vungle.canPlayAd(adNetworkResponse.getZoneId())) {
            Vungle.playAd(adNetworkResponse.getZoneId(), null, new PlayAdCallback() {
                @Override
                public void onAdStart(String id) {
                    Logger.log(false, "VungleRewardedVideo", "onRewardedVideoOnAdStart");
                    notifyShown(new AdNetworkEvent(showParameters.getAdNetworkZoneId()));
                }

                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    Logger.log(false, "VungleRewardedVideo", "onRewardedVideoOnAdEnd");
                    // Example: a video watched to the end arrives with completed true and sends
                    // rewarded, then closed. A video dismissed early sends only closed.
                    // isCTAClicked plays no part in the reward.
                    if (completed) {
                        // The reward event uses the zone id from showParameters, whereas the Unity
                        // video adapter uses Unity's placement id.
                        notifyRewarded(new AdNetworkEvent(showParameters.getAdNetworkZoneId()));
                    }
                    notifyClosed(new AdNetworkEvent(showParameters.getAdNetworkZoneId()));
                }

                @Override
                public void onError(String id, Throwable cause) {
                    Logger.error("VungleRewardedVideo", "onRewardedAdOnError " + cause.getLocalizedMessage());
                    // Show errors prefix the localized cause message with the callback name,
                    // unlike load errors, which pass the plain message.
                    notifyShowError(
                            new AdNetworkError(showParameters.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "onRewardedAdOnError " + cause.getLocalizedMessage()));
                }

            });
        } else {
            notifyShowError(new AdNetworkError(showParameters.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "The ad wasn't loaded yet."));
            Logger.error("VungleRewardedVideo", "The ad wasn't loaded yet.");
        }
    }

}
