/*
 * Loads and shows an AdMob banner view for one zone. requestStandardBanner builds an AdView on the
 * main thread, sizes it from the requested banner type, and reports the loaded view wrapped in an
 * AdMobAdResponse. showStandardBanner later takes that response, attaches its view to an empty
 * container and reports success, and destroyBanner releases the view. The AdRequest comes from the
 * caller at construction and is reused for the load.
 */
package ir.tapsell.plus.adNetworks.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ir.tapsell.plus.DebugLogger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.ads.base.AdNetworkError2;
import ir.tapsell.plus.ads.base.AdResponse;
import ir.tapsell.plus.ads.base.AdSuccessResult;
import ir.tapsell.plus.ads.base.StandardBannerCallback;
import ir.tapsell.plus.ads.base.banner.StandardBannerNetwork;
import ir.tapsell.plus.mapper.BannerSizeMapper;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;

public class AdMobStandardBanner extends StandardBannerNetwork {
    /**
     * Built by AdMobNetwork and passed in. This class only loads with it and never changes it.
     */
    private final AdRequest adRequest;

    public AdMobStandardBanner(AdRequest adRequest) {
        super();
        this.adRequest = adRequest;
    }

    @Override
    public void requestStandardBanner(StandardBannerAdRequestParams params, StandardBannerCallback callback) {
        super.requestStandardBanner(params, callback);
        // Everything below creates or configures an Android view, so it runs on the main thread,
        // and the callbacks may arrive after this method has returned.
        ThreadUtils.runOnMainThread(() -> {
            AdSize adSize = BannerSizeMapper.convert(params.getTapsellPlusBannerType());
            // A null size means the mapper has no AdMob equivalent for the requested banner type.
            // That is reported as a failure without creating a view.
            if (adSize != null) {
                AdView bannerReference = new AdView(params.getActivity());
                bannerReference.setAdSize(adSize);
                bannerReference.setAdUnitId(params.getAdNetworkZoneId());
                bannerReference.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        DebugLogger.log(false, "AdMobStandardBanner", "onAdLoaded");
                        // The listener can fire again after the first load. Once a result has been
                        // delivered, later loads are reported as a success carrying only the zone
                        // id instead of a second response.
                        if (isResultDelivered())
                            onSuccessResult(new AdSuccessResult(params.getAdNetworkZoneId()));
                        else
                            onResult(new AdMobAdResponse(bannerReference, params.getAdNetworkZoneId()));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        DebugLogger.log("AdMobStandardBanner", "onAdFailedToLoad " + loadAdError.getCode());
                        onFailure(new AdNetworkError2(params.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, loadAdError.getCode(), loadAdError.getMessage()));
                        // The failure is reported first. The view is destroyed, on the main
                        // thread, only if no result has been delivered yet.
                        if (!isResultDelivered()) {
                            ThreadUtils.runOnMainThread(bannerReference::destroy);
                        }
                    }
                });
                bannerReference.loadAd(adRequest);
            } else {
                DebugLogger.log("AdMobStandardBanner", "This Banner Size is not Valid for AdMob!");
                onFailure(new AdNetworkError2(params.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, "This Banner Size is not Valid for AdMob!"));
            }
        });
    }


    @Override
    public void showStandardBanner(AdNetworkStandardShowParams showParams) {
        super.showStandardBanner(showParams);
        DebugLogger.log(false, "AdMobStandardBanner", "showStandardBannerAd() Called.");
        // Responses from other networks are rejected here, before the cast below, which would
        // otherwise throw ClassCastException.
        if (!(showParams.getAdResponse() instanceof AdMobAdResponse)) {
            DebugLogger.log(false, "AdMobStandardBanner", "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name());
            onResult(new AdNetworkError2(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name()));
            return;
        }

        AdMobAdResponse adMobAdResponse = (AdMobAdResponse) showParams.getAdResponse();

        if (adMobAdResponse.getAdView() == null) {
            DebugLogger.log(false, "AdMobStandardBanner", "The Ad Is Null to Show!");
            onResult(new AdNetworkError2(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, "The Ad Is Null to Show!"));
            return;
        }


        ThreadUtils.runOnMainThread(() -> {
            // A banner is added only to an empty container. An occupied container yields an error
            // result, and the view stays detached.
            if (showParams.getAdContainer().getChildCount() == 0) {
                showParams.getAdContainer().addView(adMobAdResponse.getAdView());
                onResult(new AdSuccessResult(showParams.getAdNetworkZoneId()));
                // The ad is marked as shown only after the view is attached and the success result
                // has been sent.
                setAdShown(true);
            } else {
                onResult(new AdNetworkError2(showParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, "adContainer should not have child!"));
            }
        });
    }


    @Override
    public void destroyBanner(AdResponse adResponse, ViewGroup adContainer) {
        super.destroyBanner(adResponse, adContainer);
        // After the base class has handled the call, responses that are not AdMob responses are
        // left untouched.
        if (adResponse instanceof AdMobAdResponse)
            ((AdMobAdResponse) adResponse).getAdView().destroy();
    }

}
