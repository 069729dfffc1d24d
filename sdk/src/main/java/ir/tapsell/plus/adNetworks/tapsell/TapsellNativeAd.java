/*
 * Adapts Tapsell native banner ads to the plus SDK's general native ad flow. A request asks the
 * banner manager for an ad id and turns that id into a banner object. The banner is wrapped in a
 * TapsellAdResponse for notifyResponseLoaded, while a failure or a null banner goes to
 * notifyLoadError instead. Showing takes that response back: on Android the banner is rendered
 * into the caller's holder on the main thread, and on Unity its fields are copied into a
 * TapsellNativeAdModel. Both show paths first pass validateAdResponse and then record the show
 * with the banner's ad id, which clicks also reuse.
 */
package ir.tapsell.plus.adNetworks.tapsell;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAd;
import ir.tapsell.plus.adNetworks.general.nativeAdType.TapsellNativeAdModel;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkNativeShowParams;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

public class TapsellNativeAd extends GeneralNativeAd {

    @Override
    public void onRequest(GeneralAdRequestParams generalAdRequestParams, AdLoadCallback listener) {
        super.onRequest(generalAdRequestParams, listener);

        Logger.debug(false, "TapsellNative", "requestNativeAd() Called.");

        // The anonymous listener captures generalAdRequestParams, so every callback reports
        // against the activity and zone id of this request.
        TapsellNativeBannerManager.getAdTapsellPlus(generalAdRequestParams.getActivity(), generalAdRequestParams.getAdNetworkZoneId(), new TapsellAdRequestListener() {
            @Override
            public void onError(String message) {
                Logger.error("TapsellNative", "onFailed " + message);
                notifyLoadError(new AdNetworkError(generalAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, message));
            }

            @Override
            public void onAdAvailable(String adId) {
                Logger.debug(false, "TapsellNative", "onResponse");

                // An available id is not yet a usable ad: it is exchanged for a banner object, and
                // a null result becomes a load error ("Invalid Ad.") rather than a loaded
                // response.
                TapsellNativeBanner banner = getNativeBannerObject(generalAdRequestParams.getActivity(), adId, generalAdRequestParams.getAdNetworkZoneId());
                if (banner == null)
                    notifyLoadError(new AdNetworkError(generalAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "Invalid Ad."));
                else {
                    notifyResponseLoaded(new TapsellAdResponse(generalAdRequestParams.getAdNetworkZoneId(), banner));
                }
            }
        });
    }

    @Override
    public void showNativeAdOnAndroid(AdNetworkNativeShowParams showParams) {
        super.showNativeAdOnAndroid(showParams);
        Logger.debug(false, "TapsellNative", "showNativeAdOnAndroid() Called.");

        // validateAdResponse has already sent the show error when it returns false, so returning
        // here sends nothing more.
        if (!validateAdResponse(showParams))
            return;

        // The cast inside this main-thread task relies on validateAdResponse having confirmed both
        // the response type and a non-null banner before the task was posted.
        ThreadUtils.runOnMainThread(() -> {
            final TapsellNativeBanner banner = ((TapsellAdResponse) showParams.getAdResponse()).getNativeBanner();

            NativeManager.showNativeBanner(showParams.getActivity(), showParams.getAdHolder(), showParams.getAdNetworkZoneId(), banner);

            // Shown is reported only after showNativeBanner has placed the banner, and the show is
            // recorded after that, using the banner's own adId.
            notifyShown(new AdNetworkEvent(showParams.getAdNetworkZoneId()));

            TapsellNativeBannerManager.recordTapsellPlusDoing(showParams.getActivity(), showParams.getAdNetworkZoneId(), banner.adId);
        });
    }

    @Override
    public void showNativeAdOnUnity(AdNetworkNativeShowParams showParams) {
        super.showNativeAdOnUnity(showParams);

        Logger.debug(false, "TapsellNative", "showNativeAdOnUnity() Called.");

        if (!validateAdResponse(showParams))
            return;

        // Unlike the Android path, no view is touched here, so the banner is read on the calling
        // thread and its fields are copied straight into the model.
        final TapsellNativeBanner banner = ((TapsellAdResponse) showParams.getAdResponse()).getNativeBanner();

        TapsellNativeAdModel nativeAd = new TapsellNativeAdModel(
                showParams.getAdNetworkZoneId(),
                AdNetworkEnum.TAPSELL,
                banner.adId,
                banner.title,
                banner.description,
                banner.iconUrl,
                banner.callToActionText,
                banner.portraitImageUrl,
                banner.landscapeImageUrl
        );

        notifyNativeAdModel(nativeAd);

        TapsellNativeBannerManager.recordTapsellPlusDoing(showParams.getActivity(), showParams.getAdNetworkZoneId(), banner.adId);
    }

    @Override
    public void onAdResponseClosed(AdNetworkResponse response) {
        super.onAdResponseClosed(response);
    }

    /**
     * Takes (context, adId, zoneId) but passes them to the manager as (context, zoneId, adId), so
     * callers must keep this argument order.
     */
    private TapsellNativeBanner getNativeBannerObject(Context context, String adId, String zoneId) {
        Logger.debug(false, "TapsellNative", "getAdObject");
        return TapsellNativeBannerManager.getNativeBannerObjectForTapsellPlus(context, zoneId, adId);
    }

    /**
     * Checks run in order: the response must be a TapsellAdResponse, then its banner must be
     * non-null. Each failure logs, sends a show error with the same message and returns false, and
     * callers must stop when it does.
     */
    private boolean validateAdResponse(final AdNetworkNativeShowParams showParameters) {
        if (!(showParameters.getAdResponse() instanceof TapsellAdResponse)) {
            Logger.debug(false, "TapsellNative", "The Ad Response Is Not Instance of " + AdNetworkEnum.TAPSELL.name());
            notifyShowError(new AdNetworkError(showParameters.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "The Ad Response Is Not Instance of " + AdNetworkEnum.TAPSELL.name()));
            return false;
        } else if (((TapsellAdResponse) showParameters.getAdResponse()).getNativeBanner() == null) {
            Logger.debug(false, "TapsellNative", "The Ad Is Null to Show!");
            notifyShowError(new AdNetworkError(showParameters.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "The Ad Is Null to Show!"));
            return false;
        }
        return true;
    }

    @Override
    public void onClick(AdNetworkResponse adResponse, Activity activity, String eventName) {
        super.onClick(adResponse, activity, eventName);
        // Responses of other types get only the base handling. Any exception from the click call,
        // including one from a null banner, is logged and swallowed, so a failed click never
        // propagates to the caller.
        if (adResponse instanceof TapsellAdResponse) {
            final TapsellNativeBanner tapsellNativeBanner = ((TapsellAdResponse) adResponse).getNativeBanner();
            try {
                TapsellNativeBannerManager.click(activity, eventName, tapsellNativeBanner.adId);
            } catch (final Exception exception) {
                Logger.logError("TapsellNative", "Click On Native Ad Failed, " + exception.getMessage());
            }
        }
    }
}
