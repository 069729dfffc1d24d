/*
 * Loads and shows Audience Network interstitials through the framework's full-screen lifecycle.
 * Each request builds a new InterstitialAd for the zone and attaches a listener that maps the
 * SDK's load, error, display and dismiss callbacks to the framework's notifications, then starts
 * loading. The loaded ad travels back inside a FacebookAdResponse. A show takes the ad back out of
 * that response and plays it only if it is loaded and not invalidated.
 */
package ir.tapsell.plus.facebook;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.fullscreen.FullScreenAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class FacebookInterstitial extends FullScreenAdBase {
    @Override
    public void onRequest(GeneralAdRequestParams requestParams, AdLoadCallback loadCallback) {
        super.onRequest(requestParams, loadCallback);
        Logger.log(false, "FacebookInterstitial", "requestInterstitial");
        // The ad object is final so the listener can put this same instance into the response once
        // it loads.
        final InterstitialAd interstitialAd = new InterstitialAd(requestParams.getActivity(), requestParams.getAdNetworkZoneId());

        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialOpened");
                notifyShown(new AdNetworkEvent(ad.getPlacementId()));
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialDismissed");
                notifyClosed(new AdNetworkEvent(ad.getPlacementId()));

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Logger.error("FacebookInterstitial", "onInterstitialFailedToLoad " + adError.getErrorMessage());
                // The error uses the requested zone id, not the placement reported by the ad, and
                // keeps the SDK's numeric code as well as its message.
                notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(),
                                                   AdNetworkEnum.FACEBOOK,
                                                   adError.getErrorCode(),
                                                   adError.getErrorMessage()));
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialLoaded");
                notifyResponseLoaded(new FacebookAdResponse(interstitialAd, requestParams.getAdNetworkZoneId()));
            }

            // Clicks and impressions are only logged and raise no framework event.
            @Override
            public void onAdClicked(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialClicked");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Logger.log(false, "FacebookInterstitial", "onInterstitialLoggingImpression");
            }
        });
        interstitialAd.loadAd();
    }

    @Override
    public void onShow(AdNetworkShowParams showParams) {
        super.onShow(showParams);

        Logger.log(false, "FacebookInterstitial", "show");

        // The response is expected to be the one built in onAdLoaded; a response of another type
        // would fail this cast.
        FacebookAdResponse adResponse = (FacebookAdResponse) showParams.getAdResponse();
        if ((adResponse == null) || (adResponse.getInterstitialAd() == null) || (!adResponse.getInterstitialAd().isAdLoaded())) {
            // With no response the zone id comes from the show parameters; otherwise it comes from
            // the response itself.
            String zoneId = adResponse == null ? showParams.getAdNetworkZoneId() : adResponse.getZoneId();
            notifyShowError(new AdNetworkError(zoneId, AdNetworkEnum.FACEBOOK, "The ad wasn't loaded yet."));
            Logger.error("FacebookInterstitial", "The ad wasn't loaded yet.");
        } else if (adResponse.getInterstitialAd().isAdInvalidated()) {
            notifyShowError(new AdNetworkError(adResponse.getZoneId(), AdNetworkEnum.FACEBOOK, "The ad is expired."));
            Logger.error("FacebookInterstitial", "The ad is expired.");
        } else {
            adResponse.getInterstitialAd().show();
        }
    }
}
