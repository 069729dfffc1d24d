/*
 * Adapts AdMob native ads to the SDK's native base class. A request first checks the caller's SDK
 * platform. For Unity, Flutter and React Native it answers at once with a bare response holding
 * only the zone id. Otherwise it builds an AdLoader on the UI thread: the loader's native-ad
 * callback wraps the ad in an AdMobAdResponse for notifyAdLoaded, and its listener reports load
 * errors. Showing requires an AdMobAdResponse holding a native ad; it is rendered into the ad
 * holder by NativeManager on the UI thread and then reported as shown. destroyNativeAd releases
 * that native ad when the caller is done with it.
 */
package ir.tapsell.plus.adNetworks.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.plus.TaskRunner;
import ir.tapsell.plus.manager.network.AdNetworkAdResponse;
import ir.tapsell.plus.manager.network.AdNetworkError;
import ir.tapsell.plus.manager.network.AdNetworkEvent;
import ir.tapsell.plus.manager.network.AdRequestCallback;
import ir.tapsell.plus.adNetworks.general.nativeAdType.NativeAdNetworkBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkNativeShowParams;

public class AdMobNativeBanner extends NativeAdNetworkBase {

    /**
     * Supplied by the network class; each loadAd call made by this instance sends this same
     * request.
     */
    private final AdRequest adRequest;

    public AdMobNativeBanner(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    /**
     * Replies through sendAdResponse with a plain AdNetworkAdResponse holding just the zone id,
     * not an AdMobAdResponse, so no AdMob load takes place; the callback argument is not used.
     */
    private void sendNotSupported(@NonNull GeneralAdRequestParams adRequestModel, AdRequestCallback
            adRequestCallback) {
        sendAdResponse(new AdNetworkAdResponse(adRequestModel.getAdNetworkZoneId()));
    }

    @Override
    public void requestNativeAd2(GeneralAdRequestParams adRequestModel, AdRequestCallback adRequestCallback) {
        super.requestNativeAd2(adRequestModel, adRequestCallback);
        Logger.log(false, "AdMobNativeBanner", "requestNativeAd() Called.");
        // Only these three platforms count as unsupported. For example, Unity goes to
        // sendNotSupported, while any other platform value continues to the AdLoader below.
        boolean notSupported = adRequestModel.getSdkPlatform().equals(SdkPlatform.Unity) ||
                adRequestModel.getSdkPlatform().equals(SdkPlatform.Flutter) ||
                adRequestModel.getSdkPlatform().equals(SdkPlatform.ReactNative);

        if (notSupported) {
            sendNotSupported(adRequestModel, adRequestCallback);
            return;
        }
        // Building the loader, wiring the callbacks and calling loadAd all happen in one UI-thread
        // task, and this method returns before any result arrives.
        TaskRunner.runOnUiThread(() ->
                new AdLoader.Builder(adRequestModel.getActivity(), adRequestModel.getAdNetworkZoneId())
                        .forNativeAd(nativeAd -> {
                            Logger.log(false, "AdMobNativeBanner", "onResponse");
                            // Uses the native-ad constructor, so getNativeAd on this response is
                            // non-null when it reaches showNativeAd2.
                            notifyAdLoaded(new AdMobAdResponse(nativeAd, adRequestModel.getAdNetworkZoneId()));
                        })
                        .withAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                Logger.error("AdMobNativeBanner", "onFailed " + loadAdError.getCode());
                                notifyRequestFailed(new AdNetworkError(
                                        adRequestModel.getAdNetworkZoneId(),
                                        AdNetworkEnum.AD_MOB,
                                        loadAdError.getCode(),
                                        loadAdError.getMessage()));
                            }

                            @Override
                            public void onAdClicked() {
                                // Clicks are only logged; no event is passed up to the SDK.
                                Logger.log(false, "AdMobNativeBanner", "onAdClicked");
                            }
                        }).build().loadAd(this.adRequest));
    }

    @Override
    public void showNativeAd2(AdNetworkNativeShowParams adNetworkShowParams) {
        super.showNativeAd2(adNetworkShowParams);
        Logger.log(false, "AdMobNativeBanner", "showNativeAd() Called.");
        // A null response also fails this instanceof test, as does the bare response produced by
        // sendNotSupported.
        if (!(adNetworkShowParams.getAdResponse() instanceof AdMobAdResponse)) {
            Logger.log(false, "AdMobNativeBanner", "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name());
            notifyShowFailed(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                    "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name()));
            return;
        }
        AdMobAdResponse adMobAdResponse = (AdMobAdResponse) adNetworkShowParams.getAdResponse();
        if (adMobAdResponse.getNativeAd() == null) {
            Logger.log(false, "AdMobNativeBanner", "The Ad Is Null to Show!");
            notifyShowFailed(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                    "The Ad Is Null to Show!"));
            return;
        }

        // Rendering and the shown notice run in the same UI-thread task, so notifyAdShown is sent
        // right after NativeManager returns.
        TaskRunner.runOnUiThread(() -> {
            NativeManager.showAdMobNativeAd(adNetworkShowParams.getAdHolder(), adMobAdResponse.getNativeAd());
            notifyAdShown(new AdNetworkEvent(adNetworkShowParams.getAdNetworkZoneId()));
        });
    }

    @Override
    public void destroyNativeAd(AdNetworkAdResponse adNetworkAdResponse) {
        super.destroyNativeAd(adNetworkAdResponse);
        // Responses of any other type are left to the base class alone; only an AdMob native ad is
        // destroyed here.
        if (adNetworkAdResponse instanceof AdMobAdResponse) {
            AdMobAdResponse adMobAdResponse = (AdMobAdResponse) adNetworkAdResponse;
            adMobAdResponse.getNativeAd().destroy();
        }
    }
}
