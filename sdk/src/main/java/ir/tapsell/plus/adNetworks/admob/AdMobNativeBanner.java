/*
 * Requests AdMob native ads through an AdLoader and binds them into the app's ad holder, reporting
 * through the notify methods of GeneralNativeAd. onRequest turns down the Unity, Flutter and React
 * Native platforms. Otherwise it builds and runs the loader on the main thread and wraps each
 * native ad in an AdMobResponse. showAd checks that response and binds it, and destroyAd releases
 * the native ad.
 */
package ir.tapsell.plus.adNetworks.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.LoadAdError;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAd;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkNativeShowParams;

public class AdMobNativeBanner extends GeneralNativeAd {

    private final com.google.android.gms.ads.AdRequest adRequest;

    public AdMobNativeBanner(com.google.android.gms.ads.AdRequest adRequest) {
        super();
        this.adRequest = adRequest;
    }

    /**
     * Used on SDK platforms where AdMob native ads are not requested.
     */
    private void requestNotSupported(@NonNull GeneralAdRequestParams requestParams, AdLoadCallback callback) {
        notifyRequestNotSupported(new AdNetworkResponse(requestParams.getAdNetworkZoneId()));
    }

    @Override
    public void onRequest(GeneralAdRequestParams requestParams, AdLoadCallback callback) {
        super.onRequest(requestParams, callback);
        Logger.log(false, "AdMobNativeBanner", "requestNativeAd() Called.");
        // These three platforms get a not-supported notification, and no load is started.
        if (requestParams.getSdkPlatform().equals(SdkPlatform.Unity)
                || requestParams.getSdkPlatform().equals(SdkPlatform.Flutter)
                || requestParams.getSdkPlatform().equals(SdkPlatform.ReactNative)) {
            requestNotSupported(requestParams, callback);
            return;
        }
        // Building the loader, wiring its listener and calling loadAd all happen in one
        // main-thread task; the ad or a failure arrives later through the callbacks.
        ThreadUtils.runOnMainThread(() -> new AdLoader.Builder(requestParams.getActivity(), requestParams.getAdNetworkZoneId())
                .forNativeAd(nativeAd -> {
                    Logger.log(false, "AdMobNativeBanner", "onResponse");
                    notifyResponseLoaded(new AdMobResponse(nativeAd, requestParams.getAdNetworkZoneId()));
                })
                .withAdListener(new com.google.android.gms.ads.AdListener() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        Logger.error("AdMobNativeBanner", "onFailed " + adError.getCode());
                        notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, adError.getCode(), adError.getMessage()));
                    }

                    @Override
                    public void onAdClicked() {
                        Logger.log(false, "AdMobNativeBanner", "onAdClicked");
                    }
                }).build().loadAd(adRequest));
    }

    @Override
    public void showAd(AdNetworkNativeShowParams showParams) {
        super.showAd(showParams);
        Logger.log(false, "AdMobNativeBanner", "showNativeAd() Called.");
        // A null response or one from another network is reported as a show error before any view
        // work.
        if (!(showParams.getAdResponse() instanceof AdMobResponse)) {
            Logger.log(false, "AdMobNativeBanner", "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name());
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name()));
            return;
        }
        AdMobResponse adMobResponse = (AdMobResponse) showParams.getAdResponse();
        if (adMobResponse.getNativeAd() == null) {
            Logger.log(false, "AdMobNativeBanner", "The Ad Is Null to Show!");
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, "The Ad Is Null to Show!"));
            return;
        }
        // Binding and the shown notification run in the same main-thread task, so notifyShown
        // follows a finished bind.
        ThreadUtils.runOnMainThread(() -> {
            NativeManager.bindAdMobNativeAd(showParams.getAdHolder(), adMobResponse.getNativeAd());
            notifyShown(new AdNetworkEvent(showParams.getAdNetworkZoneId()));
        });
    }

    @Override
    public void destroyAd(AdNetworkResponse response) {
        super.destroyAd(response);
        // Responses from other networks are skipped; for an AdMob response the native ad is
        // destroyed after the base cleanup.
        if (response instanceof AdMobResponse)
            ((AdMobResponse) response).getNativeAd().destroy();
    }
}
