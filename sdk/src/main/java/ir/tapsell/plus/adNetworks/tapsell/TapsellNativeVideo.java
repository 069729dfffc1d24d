/*
 * Adapts Tapsell native video ads to the plus SDK's native video flow in two stages. onRequest
 * fetches a NativeVideoAdSuggestion and stores it in a TapsellAdResponse without building any
 * view. showNativeVideoOnAndroid wraps the stored suggestion in a TapsellNativeVideoAdModel and
 * builds a loader from the ids and switches held by the TapsellPlusVideoAdHolder. It then loads
 * again, and only when that load fills is the video attached to the holder's container and
 * notifyShown sent. Failures at either stage go through the two private helpers, which tag the
 * error with the Tapsell network and the zone id.
 */
package ir.tapsell.plus.adNetworks.tapsell;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TapsellPlusVideoAdHolder;
import ir.tapsell.plus.adNetworks.general.nativeVideoAdType.GeneralNativeVideoAd;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkNativeVideoShowParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;
import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;
import ir.tapsell.sdk.models.tapsellModel.TapsellNativeVideoAdModel;
import ir.tapsell.sdk.nativeads.TapsellNativeManager;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAd;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdRequestListener;
import ir.tapsell.sdk.nativeads.TapsellNativeVideoAdShowListener;

import java.util.HashMap;

public class TapsellNativeVideo extends GeneralNativeVideoAd {

    @Override
    public void onRequest(final GeneralAdRequestParams adNetworkRequestParameters,
                          final AdLoadCallback adLoadCallback) {
        super.onRequest(adNetworkRequestParameters, adLoadCallback);

        // The empty map and the 1 are handed to the SDK unchanged. Of the four listener outcomes
        // only onAdAvailable produces a loaded response; the other three each end in a load error.
        TapsellNativeManager.getNativeVideoAd(adNetworkRequestParameters.getActivity(),
                adNetworkRequestParameters.getAdNetworkZoneId(),
                new HashMap<>(),
                1,
                new TapsellNativeVideoAdRequestListener() {
                    @Override
                    public void onError(String error) {
                        notifyRequestFailed(adNetworkRequestParameters.getAdNetworkZoneId(), error);
                    }

                    @Override
                    public void onAdAvailable(NativeVideoAdSuggestion nativeVideoAd) {
                        // The suggestion is stored as-is; showNativeVideoOnAndroid reads it back
                        // with getNativeVideo, and nothing about the view exists yet.
                        notifyResponseLoaded(new TapsellAdResponse(adNetworkRequestParameters.getAdNetworkZoneId(), nativeVideoAd));
                    }

                    @Override
                    public void onNoAdAvailable() {
                        notifyRequestFailed(
                                adNetworkRequestParameters.getAdNetworkZoneId(),
                                "No NativeVideoAd is available at the time"
                        );
                    }

                    @Override
                    public void onNoNetwork() {
                        notifyRequestFailed(
                                adNetworkRequestParameters.getAdNetworkZoneId(),
                                "Network is not connected. Requesting for ad is not possible"
                        );
                    }
                }
        );
    }

    @Override
    public void onShowAd(AdNetworkShowParams showParams) {
        super.onShowAd(showParams);
    }

    /**
     * No Tapsell-specific work happens for Unity; the override only defers to the base class.
     */
    @Override
    public void showNativeVideoOnUnity(AdNetworkNativeVideoShowParams adNetworkNativeShowParameters) {
        super.showNativeVideoOnUnity(adNetworkNativeShowParameters);
    }

    @Override
    public void showNativeVideoOnAndroid(final AdNetworkNativeVideoShowParams adNetworkNativeShowParameters) {
        super.showNativeVideoOnAndroid(adNetworkNativeShowParameters);

        // Any non-Tapsell response stops the show with a generic internal error before the cast on
        // the next line.
        if (!(adNetworkNativeShowParameters.getAdResponse() instanceof TapsellAdResponse)) {
            notifyShowFailed(adNetworkNativeShowParameters.getAdNetworkZoneId(),
                    "Internal error when showing nativeVideoAd");
            return;
        }
        TapsellAdResponse tapsellAdResponse = (TapsellAdResponse) adNetworkNativeShowParameters.getAdResponse();
        final TapsellNativeVideoAdModel nativeVideoAd = new TapsellNativeVideoAdModel();
        nativeVideoAd.setAdSuggestion(tapsellAdResponse.getNativeVideo());
        final TapsellPlusVideoAdHolder adHolder = adNetworkNativeShowParameters.getAdHolder();
        // The container is checked before the loader is built, so a holder without one fails
        // without starting the second load.
        if (adHolder.getAdContainer() == null) {
            notifyShowFailed(adNetworkNativeShowParameters.getAdNetworkZoneId(),
                    "AdHolder must contain a valid adContainer. " +
                            "Use TapsellPlusVideoAdHolder#setAdContainer" +
                            " or it's builder to set a valid viewGroup.");
            return;
        }

        // Every builder value comes from the holder: both layout templates, the playback switches
        // and the ids of the views inside those templates.
        TapsellNativeVideoAdLoader nativeVideoAdLoader = new TapsellNativeVideoAdLoader.Builder()
                .setContentViewTemplate(adHolder.getContentViewTemplate())
                .setAutoStartVideoOnScreenEnabled(adHolder.isAutoStartVideo())
                .setFullscreenBtnEnabled(adHolder.isFullscreenBtnEnabled())
                .setMuteVideoBtnEnabled(adHolder.isMuteVideoBtnEnabled())
                .setMuteVideo(adHolder.isMuteVideo())
                .setClickableViewId(adHolder.getClickableId())
                .setAppInstallationViewTemplate(adHolder.getAppInstallationViewTemplate())
                .setCTAButtonId(adHolder.getCtaId())
                .setDescriptionId(adHolder.getDescriptionId())
                .setLogoId(adHolder.getLogoId())
                .setRatingId(adHolder.getRatingId())
                .setSponsoredId(adHolder.getSponsoredId())
                .setTitleId(adHolder.getTitleId())
                .setVideoId(adHolder.getVideoId())
                .create(adNetworkNativeShowParameters.getActivity(), nativeVideoAd);

        Logger.info(false, "TapsellNativeVideo",
                "Loading NativeVideo with AdLoader");

        // Showing performs a second load, so network loss or a missing ad here is reported as a
        // show error, not a load error.
        nativeVideoAdLoader.loadAd(new TapsellNativeVideoAdLoadListener() {
            @Override
            public void onNoNetwork() {
                notifyShowFailed(adNetworkNativeShowParameters.getAdNetworkZoneId(),
                        "Network is not connected. Showing ad is not possible");
            }

            @Override
            public void onNoAdAvailable() {
                notifyShowFailed(adNetworkNativeShowParameters.getAdNetworkZoneId(),
                        "No ad available to show");
            }

            @Override
            public void onError(String error) {
                notifyShowFailed(adNetworkNativeShowParameters.getAdNetworkZoneId(),
                        error);
            }

            @Override
            public void onRequestFilled(TapsellNativeVideoAd nativeVideoAd) {
                // The show listener only logs, so video completion and clicks trigger no
                // notifications from this adapter.
                nativeVideoAd.setShowListener(new TapsellNativeVideoAdShowListener() {
                    @Override
                    public void onAdFinished(String adId) {
                        Logger.log(false, "NativeVideo has completed - adId: " + adId);
                    }

                    @Override
                    public void onAdClicked() {
                        Logger.log(false, "NativeVideo is clicked");
                    }
                });
                // The video is added to the holder's container before notifyShown is sent, so a
                // listener reacting to shown finds the view already attached.
                nativeVideoAd.addToParentView(adHolder.getAdContainer());
                notifyShown(new AdNetworkEvent(adNetworkNativeShowParameters.getAdNetworkZoneId()));
            }
        });
    }

    /**
     * Wraps show failures as Tapsell AdNetworkErrors for the given zone; every show error in this
     * class goes through here.
     */
    private void notifyShowFailed(String adNetworkZoneId, String error) {
        notifyShowError(new AdNetworkError(adNetworkZoneId, AdNetworkEnum.TAPSELL, error));
    }

    /**
     * Load-stage counterpart of notifyShowFailed, used for all four request failure paths.
     */
    private void notifyRequestFailed(String adNetworkZoneId, String error) {
        notifyLoadError(new AdNetworkError(adNetworkZoneId, AdNetworkEnum.TAPSELL, error));
    }
}
