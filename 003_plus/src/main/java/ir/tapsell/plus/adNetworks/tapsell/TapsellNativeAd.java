/*
 * Bridges the Tapsell SDK's native banners into the Tapsell Plus native ad flow. requestAd asks
 * the banner manager for an ad id for the zone, then fetches the banner object for that id and
 * reports it wrapped in a TapsellNativeAdResponse, or reports a request failure. A later show call
 * takes that response back. On Android the banner is rendered into the caller's ad holder on the
 * UI thread, while on Unity its texts and image URLs are sent as a model for the other side to
 * draw. Both show paths run isValidShowParams first and record the show with the manager
 * afterwards, and onClick forwards clicks for responses of this type.
 */
package ir.tapsell.plus.adNetworks.tapsell;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.TapsellLogger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adNetworks.general.nativeAdType.AbstractNativeAd;
import ir.tapsell.plus.adNetworks.general.nativeAdType.TapsellNativeAdModel;
import ir.tapsell.plus.core.adnetwork.AdNetworkErrorModel;
import ir.tapsell.plus.core.adnetwork.AdNetworkRequestCallback;
import ir.tapsell.plus.core.adnetwork.AdNetworkShownModel;
import ir.tapsell.plus.core.adnetwork.AdResponse;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkNativeShowParams;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

public class TapsellNativeAd extends AbstractNativeAd {

    /**
     * Accepts only a TapsellNativeAdResponse holding a non-null banner. On either failure it logs,
     * reports notifyShowFailed itself and returns false, so callers just skip the show.
     */
    private boolean isValidShowParams(final AdNetworkNativeShowParams showParams) {
        if (!(showParams.getAdResponse() instanceof TapsellNativeAdResponse)) {
            TapsellLogger.log(false, "TapsellNative", "The Ad Response Is Not Instance of " + AdNetworkEnum.TAPSELL.name());
            notifyShowFailed(new AdNetworkErrorModel(showParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "The Ad Response Is Not Instance of " + AdNetworkEnum.TAPSELL.name()));
            return false;
        }
        TapsellNativeAdResponse tapsellNativeAdResponse = (TapsellNativeAdResponse) showParams.getAdResponse();
        if (tapsellNativeAdResponse.getBanner() == null) {
            TapsellLogger.log(false, "TapsellNative", "The Ad Is Null to Show!");
            notifyShowFailed(new AdNetworkErrorModel(showParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "The Ad Is Null to Show!"));
            return false;
        }
        return true;
    }

    /**
     * The manager takes zoneId before adId, the reverse of this method's parameters.
     */
    private TapsellNativeBanner fetchNativeBanner(final Context context, final String adId, final String zoneId) {
        TapsellLogger.log(false, "TapsellNative", "getAdObject");
        return TapsellNativeBannerManager.getNativeBannerObjectForTapsellPlus(context, zoneId, adId);
    }


    @Override
    public void requestAd(final GeneralAdRequestParams generalAdRequestParams, final AdNetworkRequestCallback callback) {
        super.requestAd(generalAdRequestParams, callback);
        TapsellLogger.log(false, "TapsellNative", "requestNativeAd() Called.");
        TapsellNativeBannerManager.getAdTapsellPlus(generalAdRequestParams.getActivity(), generalAdRequestParams.getAdNetworkZoneId(), new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String adId) {
                TapsellLogger.log(false, "TapsellNative", "onResponse");
                // The SDK hands back only an ad id, so the banner object is looked up with it,
                // using the zone id from the original request.
                final TapsellNativeBanner tapsellNativeBanner = fetchNativeBanner(generalAdRequestParams.getActivity(), adId, generalAdRequestParams.getAdNetworkZoneId());
                // A missing banner is reported as a request failure rather than delivered as an
                // empty response.
                if (tapsellNativeBanner == null) {
                    notifyRequestFailed(new AdNetworkErrorModel(generalAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "Invalid Ad."));
                } else {
                    notifyAdResponse(new TapsellNativeAdResponse(generalAdRequestParams.getAdNetworkZoneId(), tapsellNativeBanner));
                }
            }

            @Override
            public void onError(String error) {
                TapsellLogger.logError("TapsellNative", "onFailed " + error);
                notifyRequestFailed(new AdNetworkErrorModel(generalAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, error));
            }
        });
    }


    @Override
    public void showOnAndroid(final AdNetworkNativeShowParams showParams) {
        super.showOnAndroid(showParams);
        TapsellLogger.log(false, "TapsellNative", "showNativeAdOnAndroid() Called.");
        if (isValidShowParams(showParams)) {
            // Rendering, the shown notification and the record call all run together on the UI
            // thread, after validation has already happened on the calling thread.
            ThreadUtils.runOnUiThread(() -> {
                // The cast cannot fail here because isValidShowParams checked the response type
                // before this task was posted.
                final TapsellNativeBanner tapsellNativeBanner = ((TapsellNativeAdResponse) showParams.getAdResponse()).getBanner();

                NativeManager.showNativeBanner(showParams.getActivity(), showParams.getAdHolder(), showParams.getAdNetworkZoneId(), tapsellNativeBanner);

                notifyAdShown(new AdNetworkShownModel(showParams.getAdNetworkZoneId()));
                // The show is recorded with the banner manager by zone and ad id only after the
                // shown event has been sent.
                TapsellNativeBannerManager.recordTapsellPlusDoing(showParams.getActivity(), showParams.getAdNetworkZoneId(), tapsellNativeBanner.adId);
            });
        }
    }

    @Override
    public void showOnUnity(AdNetworkNativeShowParams showParams) {
        super.showOnUnity(showParams);
        TapsellLogger.log(false, "TapsellNative", "showNativeAdOnUnity() Called.");
        if (isValidShowParams(showParams)) {
            // Unity draws the ad itself, so nothing is rendered here; the banner's id, texts and
            // image URLs are copied into a model instead.
            final TapsellNativeBanner tapsellNativeBanner = ((TapsellNativeAdResponse) showParams.getAdResponse()).getBanner();
            sendNativeAdModel(new TapsellNativeAdModel(showParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, tapsellNativeBanner.adId,
                    tapsellNativeBanner.title, tapsellNativeBanner.description, tapsellNativeBanner.iconUrl,
                    tapsellNativeBanner.callToActionText, tapsellNativeBanner.portraitImageUrl, tapsellNativeBanner.landscapeImageUrl));
            TapsellNativeBannerManager.recordTapsellPlusDoing(showParams.getActivity(), showParams.getAdNetworkZoneId(), tapsellNativeBanner.adId);
        }
    }

    @Override
    public void onNativeAdEvent(AdResponse adResponse) {
        super.onNativeAdEvent(adResponse);
    }

    @Override
    public void onClick(AdResponse adResponse, Activity activity, String eventName) {
        super.onClick(adResponse, activity, eventName);
        // Responses from other networks are ignored here, so only Tapsell banners reach the
        // Tapsell click handler.
        if (adResponse instanceof TapsellNativeAdResponse) {
            final TapsellNativeBanner tapsellNativeBanner = ((TapsellNativeAdResponse) adResponse).getBanner();
            // A failing click is only logged; no callback is notified and the exception does not
            // reach the caller.
            try {
                TapsellNativeBannerManager.click(activity, eventName, tapsellNativeBanner.adId);
            } catch (final Exception exception) {
                TapsellLogger.logError("TapsellNative", "Click On Native Ad Failed, " + exception.getMessage());
            }
        }
    }


}
