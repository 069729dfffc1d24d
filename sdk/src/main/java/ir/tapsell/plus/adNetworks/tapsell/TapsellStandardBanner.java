/*
 * Loads and shows Tapsell standard banners. The request maps the plus banner type to a Tapsell
 * size and fails early when no size exists. Otherwise it creates a TapsellBannerView on the main
 * thread, attaches a listener and starts loading. The view itself is the loaded ad, and the show
 * step places it into an empty container and sets the ready flag. That flag decides whether a
 * later fill sends a new response or only notifyLoaded, and whether a failed load may destroy the
 * view. clearContainer destroys the view explicitly.
 */
package ir.tapsell.plus.adNetworks.tapsell;

import android.view.ViewGroup;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.banner.BannerAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;
import ir.tapsell.plus.util.BannerSizes;
import ir.tapsell.sdk.bannerads.TapsellBannerType;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellStandardBanner extends BannerAdBase {

    @Override
    public void onStandardRequest(StandardBannerAdRequestParams standardBannerAdRequestParams, AdLoadCallback adLoadCallback) {
        super.onStandardRequest(standardBannerAdRequestParams, adLoadCallback);

        Logger.debug(false, "TapsellStandardBanner", "requestStandardBannerAd() Called.");

        TapsellBannerType tapsellSize = BannerSizes.toTapsellBannerType(standardBannerAdRequestParams.getTapsellPlusBannerType());
        // An unsupported size fails the request before any view is created or any thread switch
        // happens.
        if (tapsellSize == null) {
            Logger.error("TapsellStandardBanner", "This Banner Size is not Valid for Tapsell!");
            notifyLoadError(new AdNetworkError(standardBannerAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "This Banner Size is not Valid for Tapsell!"));
            return;
        }

        // View creation, listener setup and loading all happen in one main-thread task, in that
        // order.
        ThreadUtils.runOnMainThread(() -> {
            final TapsellBannerView tapsellBannerView = new TapsellBannerView(standardBannerAdRequestParams.getActivity(),
                    tapsellSize,
                    standardBannerAdRequestParams.getAdNetworkZoneId(),
                    SdkPlatformEnum.TAPSELL_PLUS);

            // The listener is attached before loadAd below is called, and it carries the zone id
            // of this request into every callback.
            tapsellBannerView.setEventListener(new TapsellBannerViewEventListener() {
                @Override
                public void onNoAdAvailable() {
                    Logger.error("TapsellStandardBanner", "onNoAdAvailable");
                    notifyLoadError(new AdNetworkError(standardBannerAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "NoAdAvailable"));
                    // After reporting the load error the view is handed to destroyBannerView,
                    // which destroys it only while the ready flag is false.
                    destroyBannerView(tapsellBannerView);
                }

                @Override
                public void onNoNetwork() {
                    Logger.error("TapsellStandardBanner", "onNoNetwork");
                    notifyLoadError(new AdNetworkError(standardBannerAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "NoNetwork"));
                    destroyBannerView(tapsellBannerView);
                }

                @Override
                public void onError(String error) {
                    Logger.error("TapsellStandardBanner", "onError " + error);
                    notifyLoadError(new AdNetworkError(standardBannerAdRequestParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, error));
                    destroyBannerView(tapsellBannerView);
                }

                @Override
                public void onRequestFilled() {
                    Logger.debug(false, "TapsellStandardBanner", "onRequestFilled");
                    // The ready flag is set only by onStandardShow. Once the banner has been
                    // shown, a further fill sends notifyLoaded instead of a second response, and
                    // the view already in the container stays in place.
                    if (isReady()) {
                        notifyLoaded(new AdNetworkEvent(standardBannerAdRequestParams.getAdNetworkZoneId()));
                    } else {
                        notifyResponseLoaded(new TapsellAdResponse(standardBannerAdRequestParams.getAdNetworkZoneId(), tapsellBannerView));
                    }
                }

                @Override
                public void onHideBannerView() {
                    Logger.debug(false, "TapsellStandardBanner", "onHideBannerView");
                }

                @Override
                public void onAdClicked() {
                    Logger.debug(false, "TapsellStandardBanner", "onAdClicked");
                }
            });

            tapsellBannerView.loadAd(standardBannerAdRequestParams.getActivity(),
                    standardBannerAdRequestParams.getAdNetworkZoneId(),
                    tapsellSize
            );
        });
    }

    /**
     * While the ready flag is true this does nothing, so a load failure after a banner is shown
     * leaves that view alive. Otherwise destruction is posted through runOnMainThreadSafely.
     */
    private void destroyBannerView(final TapsellBannerView tapsellBannerView) {
        if (!isReady())
            ThreadUtils.runOnMainThreadSafely(tapsellBannerView::destroy);
    }

    @Override
    public void onStandardShow(AdNetworkStandardShowParams adNetworkStandardShowParams) {
        super.onStandardShow(adNetworkStandardShowParams);

        Logger.debug(false, "TapsellStandardBanner", "showStandardBannerAd() Called.");

        // Two checks run before any thread switch: the response type, then a non-null banner view.
        // Each failure sends its own show error and returns.
        if (!(adNetworkStandardShowParams.getAdResponse() instanceof TapsellAdResponse)) {
            Logger.debug(false, "TapsellStandardBanner", "The Ad Response Is Not Instance of " + AdNetworkEnum.TAPSELL.name());
            notifyShowError(new AdNetworkError(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "The Ad Response Is Not Instance of " + AdNetworkEnum.TAPSELL.name()));
            return;
        } else if (((TapsellAdResponse) adNetworkStandardShowParams.getAdResponse()).getBannerView() == null) {
            Logger.debug(false, "TapsellStandardBanner", "The Ad Is Null to Show!");
            notifyShowError(new AdNetworkError(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "The Ad Is Null to Show!"));
            return;
        }

        final TapsellAdResponse adResponse = ((TapsellAdResponse) adNetworkStandardShowParams.getAdResponse());
        ThreadUtils.runOnMainThread(() -> {
            // The banner view is checked again inside the task, which may run after the earlier
            // check.
            if (adResponse.getBannerView() == null) {
                notifyShowError(new AdNetworkError(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "Banner is not Ready!"));
                return;
            }

            // A non-empty container is a show error; the banner is never added beside or in place
            // of existing children.
            if (adNetworkStandardShowParams.getAdContainer().getChildCount() != 0) {
                notifyShowError(new AdNetworkError(adNetworkStandardShowParams.getAdNetworkZoneId(), AdNetworkEnum.TAPSELL, "adContainer should not have child!"));
                return;
            }

            adNetworkStandardShowParams.getAdContainer().addView(adResponse.getBannerView());
            notifyShown(new AdNetworkEvent(adNetworkStandardShowParams.getAdNetworkZoneId()));
            // Setting ready only after a successful add is what changes later fills to
            // notifyLoaded and stops destroyBannerView from destroying this view.
            setReady(true);
        });
    }

    @Override
    public void clearContainer(AdNetworkResponse response, ViewGroup adContainer) {
        super.clearContainer(response, adContainer);
        // After the base clearing, a Tapsell response's banner view is destroyed directly; other
        // response types get only the base handling.
        if (response instanceof TapsellAdResponse) {
            ((TapsellAdResponse) response).getBannerView().destroy();
        }
    }
}
