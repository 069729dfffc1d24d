package ir.tapsell.plus.adNetworks.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TaskRunner;
import ir.tapsell.plus.manager.network.AdNetworkAdResponse;
import ir.tapsell.plus.manager.network.AdNetworkError;
import ir.tapsell.plus.manager.network.AdNetworkEvent;
import ir.tapsell.plus.manager.network.AdRequestCallback;
import ir.tapsell.plus.manager.network.standardBanner.StandardBannerNetworkBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;
import ir.tapsell.plus.util.BannerSizeMapper;

/**
 * Creates an AdMob AdView for the requested banner type and adds it to the caller's empty
 * container. Reloads of a shown view are reported as refreshes.
 */
public class AdMobStandardBanner extends StandardBannerNetworkBase {

    private final AdRequest adRequest;

    public AdMobStandardBanner(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public void requestStandardBannerAd(StandardBannerAdRequestParams adRequestModel, AdRequestCallback adRequestCallback) {
        super.requestStandardBannerAd(adRequestModel, adRequestCallback);
        // The AdView is created, configured and loaded on the UI thread.
        TaskRunner.runOnUiThread(
                () -> {
                    // A null size means this banner type has no AdMob equivalent. The request then
                    // fails without creating an AdView.
                    AdSize adSize = BannerSizeMapper.toAdMobAdSize(adRequestModel.getTapsellPlusBannerType());
                    if (adSize != null) {
                        AdView adView = new AdView(adRequestModel.getActivity());
                        adView.setAdSize(adSize);
                        adView.setAdUnitId(adRequestModel.getAdNetworkZoneId());

                        // This listener serves both the first load and every later load of the
                        // same AdView.
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                Logger.log(false, "AdMobStandardBanner", "onAdLoaded");
                                // Once the view is on screen, further loads replace its content.
                                // They raise a refresh event rather than a second loaded response.
                                if (isAdShown()) {
                                    notifyAdRefreshed(new AdNetworkEvent(adRequestModel.getAdNetworkZoneId()));
                                } else {
                                    notifyAdLoaded(new AdMobAdResponse(adView, adRequestModel.getAdNetworkZoneId()));
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Logger.error("AdMobStandardBanner", "onAdFailedToLoad " + loadAdError.getCode());
                                notifyRequestFailed(new AdNetworkError(adRequestModel.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, loadAdError.getCode(), loadAdError.getMessage()));
                                // A failed load on a banner already shown keeps the view in place.
                                // Only a view that never reached the screen is destroyed, posted
                                // so it runs after this callback returns.
                                if (!isAdShown()) {
                                    TaskRunner.postOnUiThread(adView::destroy);
                                }
                            }
                        });
                        adView.loadAd(this.adRequest);
                    } else {
                        Logger.error("AdMobStandardBanner", "This Banner Size is not Valid for AdMob!");
                        notifyRequestFailed(new AdNetworkError(adRequestModel.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                                "This Banner Size is not Valid for AdMob!"));
                    }
                }
        );
    }

    @Override
    public void showStandardBannerAd2(AdNetworkStandardShowParams adNetworkShowParams) {
        super.showStandardBannerAd2(adNetworkShowParams);
        Logger.log(false, "AdMobStandardBanner", "showStandardBannerAd() Called.");
        if (!(adNetworkShowParams.getAdResponse() instanceof AdMobAdResponse)) {
            Logger.log(false, "AdMobStandardBanner", "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name());
            notifyShowFailed(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                    "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name()));
            return;
        }
        AdMobAdResponse adMobAdResponse = (AdMobAdResponse) adNetworkShowParams.getAdResponse();
        if (adMobAdResponse.getAdView() == null) {
            Logger.log(false, "AdMobStandardBanner", "The Ad Is Null to Show!");
            notifyShowFailed(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                    "The Ad Is Null to Show!"));
            return;
        }
        TaskRunner.runOnUiThread(() -> {
            // Only one banner goes into each container. A non-empty container fails the show.
            // setAdShown(true) makes later onAdLoaded calls count as refreshes.
            if (adNetworkShowParams.getAdContainer().getChildCount() == 0) {
                adNetworkShowParams.getAdContainer().addView(adMobAdResponse.getAdView());
                notifyAdShown(new AdNetworkEvent(adNetworkShowParams.getAdNetworkZoneId()));
                setAdShown(true);
            } else {
                notifyShowFailed(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                        "adContainer should not have child!"));
            }
        });
    }

    @Override
    public void destroyStandardBannerAd(AdNetworkAdResponse adAdNetworkAdResponse, ViewGroup adContainer) {
        super.destroyStandardBannerAd(adAdNetworkAdResponse, adContainer);
        // Expects a response created from an AdView. getAdView() is dereferenced without a null
        // check.
        if (adAdNetworkAdResponse instanceof AdMobAdResponse) {
            AdMobAdResponse adMobAdResponse = (AdMobAdResponse) adAdNetworkAdResponse;
            adMobAdResponse.getAdView().destroy();
        }
    }

}
