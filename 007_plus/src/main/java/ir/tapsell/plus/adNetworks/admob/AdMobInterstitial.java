/*
 * Adapts AdMob interstitial ads to the SDK's interstitial base class. A load request runs AdMob's
 * InterstitialAd.load on the UI thread. A loaded ad is wrapped, together with its zone id, in an
 * AdMobAdResponse and reported through notifyAdLoaded; a failed load is reported through
 * notifyRequestFailed with AdMob's code and message. Showing reads the ad back from the response
 * carried by the show params and attaches a full-screen callback that turns display, show failure
 * and dismissal into notifyAdShown, notifyShowFailed and notifyAdClosed. Only after that does it
 * post show to the UI thread.
 */
package ir.tapsell.plus.adNetworks.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TaskRunner;
import ir.tapsell.plus.manager.network.AdNetworkError;
import ir.tapsell.plus.manager.network.AdNetworkEvent;
import ir.tapsell.plus.manager.network.AdRequestCallback;
import ir.tapsell.plus.manager.network.interstitial.InterstitialNetworkBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class AdMobInterstitial extends InterstitialNetworkBase {

    /**
     * Supplied by the network class when this adapter is registered; every load from this instance
     * sends this same request object.
     */
    private final AdRequest adRequest;

    public AdMobInterstitial(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public void requestInterstitialAd2(GeneralAdRequestParams adRequestModel, AdRequestCallback adRequestCallback) {
        super.requestInterstitialAd2(adRequestModel, adRequestCallback);
        Logger.log(false, "AdMobInterstitial", "requestInterstitialAd() Called.");
        // The load is posted to the UI thread, so this method returns before either callback fires
        // and its only results are the notify calls below.
        TaskRunner.runOnUiThread(
                () -> InterstitialAd.load(
                        adRequestModel.getActivity(),
                        adRequestModel.getAdNetworkZoneId(),
                        this.adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                Logger.log(false, "AdMobInterstitial", "onInterstitialLoaded");
                                // The zone id comes from the request, and showInterstitialAd2
                                // later receives this same response object back through its show
                                // params.
                                AdMobInterstitial.this.notifyAdLoaded(
                                        new AdMobAdResponse(interstitialAd, adRequestModel.getAdNetworkZoneId()));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                Logger.error("AdMobInterstitial", "onInterstitialFailedToLoad " + loadAdError.getCode());
                                // The failure keeps AdMob's numeric code and message and is tagged
                                // AD_MOB, so callers can tell which network failed and why.
                                AdMobInterstitial.this.notifyRequestFailed(
                                        new AdNetworkError(
                                                adRequestModel.getAdNetworkZoneId(),
                                                AdNetworkEnum.AD_MOB,
                                                loadAdError.getCode(),
                                                loadAdError.getMessage())
                                );
                            }
                        }));
    }


    @Override
    public void showInterstitialAd2(AdNetworkShowParams adNetworkShowParams) {
        super.showInterstitialAd2(adNetworkShowParams);
        Logger.log(false, "AdMobInterstitial", "showInterstitialAd() Called.");
        // instanceof is also false for a null response, so a missing response takes this path
        // instead of failing at the cast below.
        if (!(adNetworkShowParams.getAdResponse() instanceof AdMobAdResponse)) {
            Logger.log(false, "AdMobInterstitial", "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name());
            notifyShowFailed(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                    "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name()));
            return;
        }
        AdMobAdResponse adMobAdResponse = (AdMobAdResponse) adNetworkShowParams.getAdResponse();
        // Only the interstitial constructor of AdMobAdResponse fills this field; a response built
        // for another format leaves it null and ends up here.
        if (adMobAdResponse.getInterstitialAd() == null) {
            Logger.log(false, "AdMobInterstitial", "The Ad Is Null to Show!");
            notifyShowFailed(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                    "The Ad Is Null to Show!"));
            return;
        }
        // The callback must be attached before show is posted, so that the display, failure and
        // dismissal events of this showing reach the listener.
        adMobAdResponse.getInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Logger.log(false, "AdMobInterstitial", "onInterstitialClosed");
                notifyAdClosed(new AdNetworkEvent(adNetworkShowParams.getAdNetworkZoneId()));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Logger.error("AdMobInterstitial", "onInterstitialFailedToLoad " + adError.getCode());
                // Show failures carry the zone id from the show params and AdMob's error code and
                // message.
                notifyShowFailed(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, adError.getCode(), adError.getMessage()));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Logger.log(false, "AdMobInterstitial", "onInterstitialOpened");
                notifyAdShown(new AdNetworkEvent(adNetworkShowParams.getAdNetworkZoneId()));
            }
        });
        // show needs the Activity from the show params and runs on the UI thread; from here on,
        // outcomes arrive only through the callback set above.
        TaskRunner.runOnUiThread(() -> adMobAdResponse.getInterstitialAd().show(adNetworkShowParams.getActivity()));
    }
}
