/*
 * Loads and shows AdColony interstitials for one zone. onRequest configures the SDK with the app
 * id from the shared config and the requested zone, then asks for an interstitial. The listener
 * turns fill, no-fill, open and close into the base class's loaded, load-error, shown and closed
 * notifications. The loaded ad travels inside an AdColonyAdResponse, which onShow receives back
 * through the show parameters, checks, and shows on the main thread.
 */
package ir.tapsell.plus.adNetworks.adcolony;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyZone;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.fullscreen.FullScreenAdBase;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class AdColonyInterstitialAd extends FullScreenAdBase {
    private final AdColonyAppOptions appOptions;

    public AdColonyInterstitialAd(AdColonyAppOptions appOptions) {
        super();
        this.appOptions = appOptions;
    }

    @Override
    public void onRequest(final GeneralAdRequestParams requestParams, AdLoadCallback responseListener) {
        super.onRequest(requestParams, responseListener);
        final String TAG = "AdColonyInterstitial";
        Logger.log(false, TAG, "requestInterstitialAd() Called.");
        // Configure runs on every request, each time listing only the zone being requested, and it
        // runs before requestInterstitial. Unlike the rewarded adapter, this request is made on
        // the calling thread rather than posted to the main thread.
        AdColony.configure(requestParams.getActivity(), appOptions, ConfigHolder.getInstance().config.adColonyId, new String[]{requestParams.getAdNetworkZoneId()});
        AdColony.requestInterstitial(requestParams.getAdNetworkZoneId(), new AdColonyInterstitialListener() {

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                Logger.log(false, TAG, "onInterstitialAdRequestFilled");
                // The filled ad is wrapped with the requested zone id; onShow expects to get this
                // same response object back.
                notifyResponseLoaded(new AdColonyAdResponse(ad, requestParams.getAdNetworkZoneId()));
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                Logger.log(false, TAG, "onInterstitialAdRequestNotFilled");
                notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "onInterstitialAdRequestNotFilled"));
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                Logger.log(false, TAG, "onInterstitialAdOpened");
                // Events here carry the requested zone id from requestParams, not the ad's own zone id.
                notifyShown(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                Logger.log(false, TAG, "onInterstitialAdClosed");
                notifyClosed(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                super.onExpiring(ad);
                // Because the same listener is reused, a fill for the new request calls
                // notifyResponseLoaded again with a new response, and a no-fill reports a load
                // error.
                Logger.log(false, TAG, "onInterstitialAdExpiring");
                // Request a fresh ad for the same zone with this listener
                AdColony.requestInterstitial(ad.getZoneID(), this);
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
                // Clicks are only logged; no notification reaches the base class.
                Logger.log(false, TAG, "onInterstitialAdClicked");
            }
        });
    }

    @Override
    public void onShow(final AdNetworkShowParams showParams) {
        super.onShow(showParams);
        final String TAG = "AdColonyInterstitial";
        Logger.log(false, TAG, "showInterstitialAd() Called.");
        // Three checks run in order: the response is an AdColony one, it holds an interstitial
        // (one built from an ad view does not), and that interstitial has not expired. The first
        // check that fails reports a show error with the show parameters' zone id and returns
        // without showing.
        if (!(showParams.getAdResponse() instanceof AdColonyAdResponse)) {
            Logger.log(false, TAG, "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_COLONY.name());
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_COLONY.name()));
            return;
        }
        final AdColonyAdResponse adColonyAdResponse = (AdColonyAdResponse) showParams.getAdResponse();
        if (adColonyAdResponse.getInterstitial() == null) {
            Logger.log(false, TAG, "The Ad Is Null to Show!");
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "The Ad Is Null to Show!"));
            return;
        }
        if (adColonyAdResponse.getInterstitial().isExpired()) {
            Logger.log(false, TAG, "The Ad is Expired!");
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "The Ad is Expired!"));
            return;
        }
        // The shown and closed notifications come later, through the request listener's onOpened
        // and onClosed.
        ThreadUtils.runOnMainThread(() -> adColonyAdResponse.getInterstitial().show());
    }
}
