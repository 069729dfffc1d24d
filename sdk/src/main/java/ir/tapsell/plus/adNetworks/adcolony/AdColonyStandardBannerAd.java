/*
 * Loads and shows an AdColony banner view for one zone. A request runs on the main thread: it maps
 * the Tapsell Plus banner type to an AdColony size, configures the SDK with that zone, and asks
 * for a view. A fill wraps the view in an AdColonyAdResponse and reports it as loaded, while a
 * no-fill reports a load error. Show checks the response and then adds its view to the caller's
 * container on the main thread, and clearContainer later destroys that view.
 */
package ir.tapsell.plus.adNetworks.adcolony;

import android.view.ViewGroup;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdSize;
import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyAdViewListener;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyZone;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.banner.BannerAdBase;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;
import ir.tapsell.plus.util.BannerSizes;

/**
 * AdColony banner adapter. The view is attached to the caller's container on show and destroyed on
 * clear.
 */
public class AdColonyStandardBannerAd extends BannerAdBase {
    /**
     * Set once by the constructor and passed unchanged to every AdColony.configure call this
     * adapter makes.
     */
    private final AdColonyAppOptions appOptions;

    public AdColonyStandardBannerAd(AdColonyAppOptions appOptions) {
        super();
        this.appOptions = appOptions;
    }

    @Override
    public void onStandardRequest(final StandardBannerAdRequestParams requestParams, AdLoadCallback responseListener) {
        super.onStandardRequest(requestParams, responseListener);
        final String TAG = "AdColonyStandardBanner";
        // Size lookup, configure and request all run on the main thread.
        ThreadUtils.runOnMainThread(() -> {
            AdColonyAdSize adColonyAdSize = BannerSizes.toAdColonySize(requestParams.getTapsellPlusBannerType());
            // A size with no AdColony equivalent maps to null. That ends as a load error and no
            // request is made.
            if (adColonyAdSize != null) {
                // Configure gets only this zone id, so the zone is registered before requestAdView
                // asks for it.
                AdColony.configure(requestParams.getActivity(), appOptions, ConfigHolder.getInstance().config.adColonyId, new String[]{requestParams.getAdNetworkZoneId()});
                // Only fill and no-fill are overridden here, so this listener sends no opened,
                // clicked or closed events.
                AdColony.requestAdView(requestParams.getAdNetworkZoneId(), new AdColonyAdViewListener() {
                    @Override
                    public void onRequestFilled(AdColonyAdView adColonyAdView) {
                        Logger.log(false, TAG, "onRequestFilled");
                        // The response keeps the view itself with the requested zone id, not a
                        // zone id read back from AdColony.
                        notifyResponseLoaded(new AdColonyAdResponse(adColonyAdView, requestParams.getAdNetworkZoneId()));
                    }

                    @Override
                    public void onRequestNotFilled(AdColonyZone zone) {
                        super.onRequestNotFilled(zone);
                        Logger.log(false, TAG, "onRequestNotFilled");
                        notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "onRequestNotFilled"));
                    }
                }, adColonyAdSize);

            } else {
                Logger.logError(TAG, "This Banner Size is not Valid for AdColony!");
                // An unsupported size goes through the same load error path as a no-fill, told
                // apart only by its message.
                notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "This Banner Size is not Valid for AdColony!"));
            }
        });
    }

    @Override
    public void onStandardShow(final AdNetworkStandardShowParams showParams) {
        super.onStandardShow(showParams);
        final String TAG = "AdColonyStandardBanner";
        Logger.log(false, TAG, "showStandardBannerAd() Called.");
        // Checks run in order, wrong response type and then a null view, and each one ends with a
        // show error before anything is posted to the main thread. Unlike the full-screen
        // adapters, there is no expiry check.
        if (!(showParams.getAdResponse() instanceof AdColonyAdResponse)) {
            Logger.log(false, TAG, "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_COLONY.name());
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_COLONY.name()));
            return;
        }
        final AdColonyAdResponse adColonyAdResponse = (AdColonyAdResponse) showParams.getAdResponse();
        if (adColonyAdResponse.getAdView() == null) {
            Logger.log(false, TAG, "The Ad Is Null to Show!");
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "The Ad Is Null to Show!"));
            return;
        }
        // The child count is read on the main thread when the add happens, not when onStandardShow
        // is called.
        ThreadUtils.runOnMainThread(() -> {
            // The container must be empty. The banner is added only then, and setReady follows the
            // shown event.
            if (showParams.getAdContainer().getChildCount() == 0) {
                showParams.getAdContainer().addView(adColonyAdResponse.getAdView());
                notifyShown(new AdNetworkEvent(showParams.getAdNetworkZoneId()));
                // Readiness is set only after a successful add, so a rejected show leaves it
                // unchanged.
                setReady(true);
            } else {
                // For example, a container still holding one earlier banner has a child count of
                // 1, so the view is not added, a show error is sent, and setReady is skipped.
                notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "adContainer should not have child!"));
            }
        });
    }

    /**
     * Only AdColony responses have their view destroyed. Other responses get just the base call.
     */
    @Override
    public void clearContainer(AdNetworkResponse response, ViewGroup adContainer) {
        super.clearContainer(response, adContainer);
        if (response instanceof AdColonyAdResponse) {
            AdColonyAdResponse adColonyAdResponse = (AdColonyAdResponse) response;
            adColonyAdResponse.getAdView().destroy();
        }
    }

}
