/*
 * Loads and shows Unity standard banners. A request maps the Tapsell banner type to a Unity size
 * on the main thread, builds a BannerView for the zone and starts its load. A successful load
 * either sends a plain loaded event or returns a UnityAdResponse holding the view, depending on
 * the ready flag. A show takes the view out of that response and adds it to an empty container on
 * the main thread, then sets the flag. After that, later load callbacks on this adapter only emit
 * loaded events. clearContainer destroys the view that a Unity response holds.
 */
package ir.tapsell.plus.j.unity;

import android.view.ViewGroup;

import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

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

class UnityBannerAdNetwork extends BannerAdBase {

    @Override
    public void onStandardRequest(final StandardBannerAdRequestParams requestParameters, final AdLoadCallback callback) {
        super.onStandardRequest(requestParameters, callback);
        Logger.log(false, "UnityAdsStandardBanner", "requestStandardBannerAd() Called.");
        // BannerView is an Android view tied to the request's activity, so the size lookup,
        // construction and load are all posted together to the main thread.
        ThreadUtils.runOnMainThread(() -> {
            UnityBannerSize unitySize = BannerSizes.toUnitySize(requestParameters.getTapsellPlusBannerType());
            // A null size means the requested banner type has no Unity equivalent. The request
            // fails at once with a load error and no view is created.
            if (unitySize != null) {
                final BannerView bannerView = new BannerView(requestParameters.getActivity(), requestParameters.getAdNetworkZoneId(), unitySize);
                bannerView.setListener(new BannerView.IListener() {
                    @Override
                    public void onBannerLoaded(BannerView ignored) {
                        Logger.log(false, "UnityAdsStandardBanner", "onAdLoaded");
                        // onStandardShow in this class calls setReady(true). While isReady() is
                        // false, the loaded view is returned wrapped in a response; once it is
                        // true, only a loaded event with the zone id is sent.
                        if (isReady()) {
                            notifyLoaded(new AdNetworkEvent(requestParameters.getAdNetworkZoneId()));
                        } else {
                            // The captured bannerView is used rather than the callback's argument,
                            // so the response holds exactly the view this request built.
                            notifyResponseLoaded(new UnityAdResponse(requestParameters.getAdNetworkZoneId(), bannerView));
                        }
                    }

                    @Override
                    public void onBannerFailedToLoad(BannerView ignored, BannerErrorInfo bannerErrorInfo) {
                        Logger.error("UnityAdsStandardBanner", "onAdFailedToLoad "
                                + bannerErrorInfo.errorMessage + " " + bannerErrorInfo.errorCode);
                        // Only the error message from BannerErrorInfo reaches the AdNetworkError;
                        // the error code is only logged.
                        notifyLoadError(new AdNetworkError(requestParameters.getAdNetworkZoneId(),
                                AdNetworkEnum.UNITY_ADS, bannerErrorInfo.errorMessage)
                        );
                    }

                    @Override
                    public void onBannerClick(BannerView bannerView) {

                    }

                    @Override
                    public void onBannerLeftApplication(BannerView bannerView) {

                    }
                });
                bannerView.load();
            } else {
                Logger.error("UnityAdsStandardBanner", "This Banner Size is not Valid for Unity!");
                notifyLoadError(new AdNetworkError(requestParameters.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS,
                        "This Banner Size is not Valid for Unity!"));
            }
        });
    }

    @Override
    public void onStandardShow(final AdNetworkStandardShowParams showParameters) {
        super.onStandardShow(showParameters);
        Logger.log(false, "UnityAdsStandardBanner", "showStandardBannerAd() Called.");
        // A null response or one from another network fails this instanceof check, since null
        // instanceof anything is false. The show then ends in a show error instead of reaching the
        // cast.
        if (!(showParameters.getAdResponse() instanceof UnityAdResponse)) {
            Logger.log(false, "UnityAdsStandardBanner", "The Ad Response Is Not Instance of " + AdNetworkEnum.UNITY_ADS.name());
            notifyShowError(new AdNetworkError(showParameters.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS,
                    "The Ad Response Is Not Instance of " + AdNetworkEnum.UNITY_ADS.name()));
            return;
        }

        final UnityAdResponse response = (UnityAdResponse) showParameters.getAdResponse();
        // A Unity response that carries no banner view is rejected here before any main-thread
        // work is posted.
        if (response.getBannerView() == null) {
            Logger.log(false, "UnityAdsStandardBanner", "The Ad Is Null to Show!");
            notifyShowError(new AdNetworkError(showParameters.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS,
                    "The Ad Is Null to Show!"));
            return;
        }
        ThreadUtils.runOnMainThread(() -> {
            // Only an empty container accepts the banner. A container that already holds any child
            // gets a show error, the view is not added and the ready flag stays unchanged.
            if (showParameters.getAdContainer().getChildCount() == 0) {
                showParameters.getAdContainer().addView(response.getBannerView());
                notifyShown(new AdNetworkEvent(showParameters.getAdNetworkZoneId()));
                // The flag is set after notifyShown. From then on, onBannerLoaded on this adapter
                // takes the loaded-event branch.
                setReady(true);
            } else {
                notifyShowError(new AdNetworkError(showParameters.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS,
                        "adContainer should not have child!"));
            }
        });
    }

    @Override
    public void clearContainer(AdNetworkResponse response, ViewGroup container) {
        super.clearContainer(response, container);
        // Responses from other networks are left alone. For a Unity response, destroy runs only
        // after the base class has handled the container.
        if (response instanceof UnityAdResponse) {
            ((UnityAdResponse) response).getBannerView().destroy();
        }
    }
}
