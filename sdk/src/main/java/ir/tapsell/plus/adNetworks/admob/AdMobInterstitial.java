/*
 * Loads and shows AdMob interstitial ads for the full-screen ad flow and reports each outcome
 * through the notify methods inherited from FullScreenAdBase. onRequest starts the load on the
 * main thread and, on success, wraps the loaded InterstitialAd in an AdMobResponse. onShow later
 * gets that response back through the show params, attaches the lifecycle callback and displays
 * the ad. The AdRequest given to the constructor is reused for every load.
 */
package ir.tapsell.plus.adNetworks.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.fullscreen.FullScreenAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class AdMobInterstitial extends FullScreenAdBase {

    private final com.google.android.gms.ads.AdRequest adRequest;


    public AdMobInterstitial(com.google.android.gms.ads.AdRequest adRequest) {
        super();
        this.adRequest = adRequest;
    }

    @Override
    public void onRequest(GeneralAdRequestParams requestParams, AdLoadCallback callback) {
        super.onRequest(requestParams, callback);
        Logger.log(false, "AdMobInterstitial", "requestInterstitialAd() Called.");
        // The load is posted to the main thread, and its result arrives later in this callback,
        // not as the return of onRequest.
        ThreadUtils.runOnMainThread(() -> InterstitialAd.load(requestParams.getActivity(), requestParams.getAdNetworkZoneId(), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                Logger.log(false, "AdMobInterstitial", "onInterstitialLoaded");
                // Wrapping the ad with its zone id produces the response object that onShow later
                // expects in its params.
                notifyResponseLoaded(new AdMobResponse(interstitialAd, requestParams.getAdNetworkZoneId()));
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Logger.error("AdMobInterstitial", "onInterstitialFailedToLoad " + loadAdError.getCode());
                // The AdMob error code and message are forwarded unchanged in an AdNetworkError
                // tagged AD_MOB.
                notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, loadAdError.getCode(), loadAdError.getMessage()));
            }
        }));
    }


    @Override
    public void onShow(AdNetworkShowParams showParams) {
        super.onShow(showParams);
        Logger.log(false, "AdMobInterstitial", "showInterstitialAd() Called.");
        // A response from another network, or null, fails the instanceof test and is reported as a
        // show error before AdMob is touched.
        if (!(showParams.getAdResponse() instanceof AdMobResponse)) {
            Logger.log(false, "AdMobInterstitial", "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name());
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name()));
            return;
        }
        AdMobResponse adMobResponse = (AdMobResponse) showParams.getAdResponse();
        // An AdMobResponse built for another format has a null interstitial field and ends here.
        if (adMobResponse.getInterstitialAd() == null) {
            Logger.log(false, "AdMobInterstitial", "The Ad Is Null to Show!");
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, "The Ad Is Null to Show!"));
            return;
        }
        // The callback is set before show is posted, so the shown, dismissed and failed events of
        // this display reach the notify methods.
        adMobResponse.getInterstitialAd().setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                Logger.log(false, "AdMobInterstitial", "onInterstitialClosed");
                notifyClosed(new AdNetworkEvent(showParams.getAdNetworkZoneId()));
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                Logger.error("AdMobInterstitial", "onInterstitialFailedToLoad " + adError.getCode());
                notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, adError.getCode(), adError.getMessage()));
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                Logger.log(false, "AdMobInterstitial", "onInterstitialOpened");
                notifyShown(new AdNetworkEvent(showParams.getAdNetworkZoneId()));
            }
        });
        // show needs the Activity from the show params and must run on the main thread.
        ThreadUtils.runOnMainThread(() -> adMobResponse.getInterstitialAd().show(showParams.getActivity()));
    }
}
