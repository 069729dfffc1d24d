/*
 * Requests a streamed rewarded video tagged with the TAPSELL_PLUS platform. Showing translates
 * each SDK show callback into one base-class notification: opened, closed, error or rewarded.
 */
package ir.tapsell.plus.adNetworks.tapsell;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.video.VideoAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.OptionModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.models.SdkPlatformEnum;

/**
 * Rewarded video adapter. The request stores the SDK's returned ad id in a response. Showing
 * passes the response back to Tapsell.showAd with display options taken from the zone.
 */
public class TapsellRewardedVideoAd extends VideoAdBase {

    @Override
    public void onRequest(GeneralAdRequestParams generalAdRequestParams, AdLoadCallback listener) {
        super.onRequest(generalAdRequestParams, listener);

        Logger.debug(false, "TapsellRewardedVideo", "requestRewardedVideoAd() Called.");

        // A fresh options object is built for each request, and both the streamed cache type and
        // the platform tag are set before requestAd runs.
        TapsellAdRequestOptions tapsellAdRequestOptions = new TapsellAdRequestOptions(TapsellAdRequestOptions.CACHE_TYPE_STREAMED);
        tapsellAdRequestOptions.setSdkPlatform(SdkPlatformEnum.TAPSELL_PLUS);

        Tapsell.requestAd(generalAdRequestParams.getActivity(), generalAdRequestParams.getAdNetworkZoneId(), tapsellAdRequestOptions, new TapsellAdRequestListener() {
            @Override
            public void onError(String message) {
                Logger.error("TapsellRewardedVideo", "onError " + message);
                notifyLoadError(new AdNetworkError(generalAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, message));
            }

            @Override
            public void onAdAvailable(String adId) {
                Logger.debug(false, "TapsellRewardedVideo", "onAdAvailable");
                // The ad id from the SDK is kept in the response for later use by showAd.
                notifyResponseLoaded(new TapsellAdResponse(generalAdRequestParams.getAdNetworkZoneId(), adId));
            }
        });
    }

    @Override
    public void onShow(final AdNetworkShowParams adNetworkShowParams) {
        super.onShow(adNetworkShowParams);

        Logger.debug(false, "TapsellRewardedVideo", "showRewardedVideoAd() Called.");

        // The type check comes first, so a foreign response produces one show error and never
        // reaches the cast below.
        if (!(adNetworkShowParams.getAdResponse() instanceof TapsellAdResponse)) {
            Logger.debug(false, "TapsellRewardedVideo", "The Ad Response Is Not Instance of " + AdNetworkEnum.TAPSELL.name());
            notifyShowError(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "The Ad Response Is Not Instance of " + AdNetworkEnum.TAPSELL.name()));
            return;
        }

        TapsellAdResponse response = ((TapsellAdResponse) adNetworkShowParams.getAdResponse());
        // A response with no zone gets a new ZoneModel so the option lookup does not start from a
        // null zone. This mutates the stored response, so later shows of it reuse that default
        // zone.
        if (response.getZone() == null) response.setZone(new ZoneModel());
        OptionModel options = response.getZone().getOptions();

        // Each OptionModel field is copied one-for-one, so an option added to OptionModel has no
        // effect on the show until it is copied here too.
        TapsellShowOptions showOptions = new TapsellShowOptions();
        showOptions.setImmersiveMode(options.immersive);
        showOptions.setBackDisabled(options.backDisabled);
        showOptions.setRotationMode(options.rotationMode);
        showOptions.setShowDialog(options.showDialog);
        showOptions.setWarnBackPressedDialogTitle(options.backDialogTitle);
        showOptions.setWarnBackPressedDialogMessage(options.backDialogMessage);
        showOptions.setWarnBackPressedDialogPositiveButtonText(options.backDialogPositiveButtonText);
        showOptions.setWarnBackPressedDialogNegativeButtonText(options.backDialogNegativeButtonText);
        showOptions.setVideoBannerDeviceBackButton(options.videoBannerDeviceBackButton);
        showOptions.setVideoBannerDeviceBackButtonStartDuration(options.videoBannerDeviceBackButtonStartDuration);

        // The activity comes from the response rather than the show params, and the ad id is the
        // one saved when the request succeeded.
        Tapsell.showAd(response.getActivity(), adNetworkShowParams.getAdNetworkZoneId(), response.getAdId(), showOptions, new TapsellAdShowListener() {
            @Override
            public void onOpened() {
                notifyShown(new AdNetworkEvent(adNetworkShowParams.getAdNetworkZoneId()));
            }

            @Override
            public void onClosed() {
                notifyClosed(new AdNetworkEvent(adNetworkShowParams.getAdNetworkZoneId()));
            }

            @Override
            public void onError(String message) {
                notifyShowError(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, message));
            }

            // The reward is sent only when completed is true; a false call produces no
            // notification at all.
            @Override
            public void onRewarded(boolean completed) {
                if (completed)
                    notifyRewarded(new AdNetworkEvent(adNetworkShowParams.getAdNetworkZoneId()));
            }
        });
    }
}
