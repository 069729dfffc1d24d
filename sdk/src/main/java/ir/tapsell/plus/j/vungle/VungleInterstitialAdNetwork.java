/*
 * Loads and plays Vungle interstitial placements. A request proceeds only when Vungle reports it
 * is initialized. It then calls Vungle.loadAd for the zone and, on success, returns a
 * VungleAdResponse holding the zone id. A show reads that zone id back from the response, checks
 * Vungle.canPlayAd and plays the ad. The start, end and error callbacks map to shown, closed and
 * show-error events, with no reward path.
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
import ir.tapsell.plus.adnetwork.fullscreen.FullScreenAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class VungleInterstitialAdNetwork extends FullScreenAdBase {

    @Override
    public void onRequest(final GeneralAdRequestParams requestParameters, AdLoadCallback callback) {
        super.onRequest(requestParameters, callback);

        Logger.log(false, "VungleInterstitial", "requestInterstitial");
        // If Vungle is not initialized, the request fails right away with "sdk not initialized"
        // and no load is attempted.
        if (Vungle.isInitialized()) {
            Vungle.loadAd(requestParameters.getAdNetworkZoneId(), new LoadAdCallback() {
                @Override
                public void onAdLoad(String id) {
                    Logger.log(false, "VungleInterstitial", "onInterstitialOnAdLoad");
                    notifyResponseLoaded(new VungleAdResponse(requestParameters.getAdNetworkZoneId()));
                }

                @Override
                public void onError(String id, Throwable cause) {
                    Logger.error("VungleInterstitial", "onInterstitialOnError " + cause.getLocalizedMessage());
                    // The error event carries cause.getMessage(), while the log line uses the
                    // localized message.
                    notifyLoadError(new AdNetworkError(requestParameters.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, cause.getMessage()));
                }
            });
        } else {
            notifyLoadError(new AdNetworkError(requestParameters.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "sdk not initialized"));
            Logger.error("VungleInterstitial", "sdk not initialized");
        }


    }

    @Override
    public void onShow(final AdNetworkShowParams showParameters) {
        super.onShow(showParameters);

        Logger.log(false, "VungleInterstitial", "show");
        // Precondition: the response must be a VungleAdResponse. Its zone id, set at load time
        // from the request, is the placement that gets played.
        AdNetworkResponse adNetworkResponse = (VungleAdResponse) showParameters.getAdResponse();

        // When canPlayAd is false, nothing is played and the show fails with a fixed "not loaded"
        // error.
        if (Vungle.canPlayAd(adNetworkResponse.getZoneId())) {
            // Passing null gives no ad config, so Vungle's own defaults apply.
            Vungle.playAd(adNetworkResponse.getZoneId(), null, new PlayAdCallback() {
                @Override
                public void onAdStart(String id) {
                    Logger.log(false, "VungleInterstitial", "onRewardedVideoOnAdStart");
                    notifyShown(new AdNetworkEvent(showParameters.getAdNetworkZoneId()));
                }

                // Both flags are ignored here, so an interstitial end always sends only a close
                // event.
                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    Logger.log(false, "VungleInterstitial", "onRewardedVideoOnAdEnd");
                    notifyClosed(new AdNetworkEvent(showParameters.getAdNetworkZoneId()));
                }

                @Override
                public void onError(String id, Throwable cause) {
                    Logger.error("VungleInterstitial", "onRewardedAdOnError " + cause.getLocalizedMessage());
                    notifyShowError(
                            new AdNetworkError(showParameters.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "onRewardedAdOnError " + cause.getLocalizedMessage()));
                }

            });
        } else {
            notifyShowError(new AdNetworkError(showParameters.getAdNetworkZoneId(), AdNetworkEnum.VUNGLE, "The ad wasn't loaded yet."));
            Logger.error("VungleInterstitial", "The ad wasn't loaded yet.");
        }
    }

}
