/*
 * Loads and shows AdColony rewarded videos through the same interstitial request API as the
 * interstitial adapter, with three differences. The request is posted to the main thread, shown
 * and closed events carry the ad's own zone id, and onShow installs a reward listener before
 * showing. A filled ad is wrapped in an AdColonyAdResponse that onShow later receives through the
 * show parameters.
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
import ir.tapsell.plus.adnetwork.video.VideoAdBase;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class AdColonyRewardedVideoAd extends VideoAdBase {
    private final AdColonyAppOptions appOptions;

    public AdColonyRewardedVideoAd(AdColonyAppOptions appOptions) {
        super();
        this.appOptions = appOptions;
    }

    @Override
    public void onRequest(final GeneralAdRequestParams requestParams, AdLoadCallback responseListener) {
        super.onRequest(requestParams, responseListener);
        final String TAG = "AdColonyRewardedVideo";
        Logger.log(false, TAG, "requestRewardedVideoAd() Called.");
        // Configure runs synchronously on the calling thread before the request is posted, so it
        // has already returned by the time the posted request runs.
        AdColony.configure(requestParams.getActivity(), appOptions, ConfigHolder.getInstance().config.adColonyId, new String[]{requestParams.getAdNetworkZoneId()});
        ThreadUtils.runOnMainThread(() -> AdColony.requestInterstitial(requestParams.getAdNetworkZoneId(), new AdColonyInterstitialListener() {

            @Override
            public void onRequestFilled(AdColonyInterstitial ad) {
                Logger.log(false, TAG, "onRewardedVideoAdRequestFilled");
                // The filled ad is wrapped with the requested zone id, not ad.getZoneID(),
                // although the open and close events below use the ad's id.
                notifyResponseLoaded(new AdColonyAdResponse(ad, requestParams.getAdNetworkZoneId()));
            }

            @Override
            public void onRequestNotFilled(AdColonyZone zone) {
                super.onRequestNotFilled(zone);
                Logger.log(false, TAG, "onRewardedVideoAdRequestNotFilled");
                notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.AD_COLONY, "onRewardedVideoAdRequestNotFilled"));
            }

            @Override
            public void onOpened(AdColonyInterstitial ad) {
                super.onOpened(ad);
                Logger.log(false, TAG, "onRewardedVideoAdOpened Called!");
                notifyShown(new AdNetworkEvent(ad.getZoneID()));
            }

            @Override
            public void onClosed(AdColonyInterstitial ad) {
                super.onClosed(ad);
                Logger.log(false, TAG, "onRewardedVideoAdClosed");
                notifyClosed(new AdNetworkEvent(ad.getZoneID()));
            }

            @Override
            public void onExpiring(AdColonyInterstitial ad) {
                super.onExpiring(ad);
                // Because the listener is reused, a fill for the new request produces another
                // loaded notification carrying a new response.
                Logger.log(false, TAG, "onRewardedVideoAdExpiring");
                // Request a fresh ad for the same zone with this listener
                AdColony.requestInterstitial(ad.getZoneID(), this);
            }

            @Override
            public void onClicked(AdColonyInterstitial ad) {
                super.onClicked(ad);
                // Clicks are only logged; the base class is not notified.
                Logger.log(false, TAG, "onRewardedVideoAdClicked");
            }
        }));
    }

    @Override
    public void onShow(final AdNetworkShowParams showParams) {
        super.onShow(showParams);
        final String TAG = "AdColonyRewardedVideo";
        Logger.log(false, TAG, "showRewardedVideoAd() Called.");
        // The checks match the interstitial adapter: wrong response type, no interstitial, or an
        // expired one each report a show error with the show parameters' zone id and stop.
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
        // The reward listener is set on the AdColony class rather than on the ad, and it captures
        // this call's showParams, so a reward reports the zone id used for showing. It is
        // installed before show is posted.
        AdColony.setRewardListener(reward -> {
            Logger.log(false, TAG, "onRewarded");
            // Only a successful reward notifies; a failed one is logged and dropped.
            if (reward.success())
                notifyRewarded(new AdNetworkEvent(showParams.getAdNetworkZoneId()));
        });
        // The show call is posted to the main thread, like the request.
        ThreadUtils.runOnMainThread(() -> adColonyAdResponse.getInterstitial().show());
    }

}
