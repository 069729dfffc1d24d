/*
 * Adapts AdMob banner views to the SDK's banner base class. onStandardRequest maps the SDK banner
 * type to an AdMob AdSize, then builds and loads an AdView for the zone on the main thread; a type
 * with no mapping fails at once with a load error. The view's listener uses the base class's ready
 * flag to tell apart a load before showing from one after it. Before onStandardShow puts the view
 * in a container and calls setReady(true), a load delivers an AdMobResponse holding the view;
 * after that, a load only sends notifyLoaded. clearContainer destroys the view held by an AdMob
 * response.
 */
package ir.tapsell.plus.adNetworks.admob;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.banner.BannerAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;
import ir.tapsell.plus.util.BannerSizes;

public class AdMobStandardBanner extends BannerAdBase {

    /**
     * Supplied by the network class; every AdView loaded by this instance uses this same request.
     */
    private final AdRequest adRequest;

    public AdMobStandardBanner(AdRequest adRequest) {
        this.adRequest = adRequest;
    }

    @Override
    public void onStandardRequest(StandardBannerAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
        super.onStandardRequest(requestParams, adLoadCallback);
        ThreadUtils.runOnMainThread(
                () -> {
                    // A null size means the requested banner type has no AdMob equivalent; the
                    // else branch reports that as a load error without creating a view.
                    AdSize adSize = BannerSizes.toAdMobSize(requestParams.getTapsellPlusBannerType());
                    if (adSize != null) {
                        // The view is created with the request's activity. onAdLoaded hands this
                        // same view back in the response, so the object that was loaded is the
                        // object that gets shown.
                        AdView adView = new AdView(requestParams.getActivity());
                        adView.setAdSize(adSize);
                        adView.setAdUnitId(requestParams.getAdNetworkZoneId());

                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdLoaded() {
                                Logger.log(false, "AdMobStandardBanner", "onAdLoaded");
                                // Example: on the first load isReady() is false, so the view goes
                                // out in a new response. After the banner has been shown and
                                // setReady(true) called, a later load only sends a loaded event
                                // carrying the zone id.
                                if (isReady()) {
                                    notifyLoaded(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));
                                } else {
                                    notifyResponseLoaded(new AdMobResponse(adView, requestParams.getAdNetworkZoneId()));
                                }
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                Logger.error("AdMobStandardBanner", "onAdFailedToLoad " + loadAdError.getCode());
                                notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB, loadAdError.getCode(), loadAdError.getMessage()));
                                // A banner that is already shown keeps its view after a failed
                                // later load; only an unshown view is destroyed, again on the main
                                // thread.
                                if (!isReady()) {
                                    ThreadUtils.runOnMainThread(adView::destroy);
                                }
                            }
                        });
                        // The listener is set before loadAd, so the result of the first load is
                        // caught.
                        adView.loadAd(this.adRequest);
                    } else {
                        Logger.error("AdMobStandardBanner", "This Banner Size is not Valid for AdMob!");
                        notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                                "This Banner Size is not Valid for AdMob!"));
                    }
                }
        );
    }

    @Override
    public void onStandardShow(AdNetworkStandardShowParams adNetworkShowParams) {
        super.onStandardShow(adNetworkShowParams);
        Logger.log(false, "AdMobStandardBanner", "showStandardBannerAd() Called.");
        // A null response also fails instanceof and becomes a show error instead of failing at the
        // cast.
        if (!(adNetworkShowParams.getAdResponse() instanceof AdMobResponse)) {
            Logger.log(false, "AdMobStandardBanner", "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name());
            notifyShowError(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                    "The Ad Response Is Not Instance of " + AdNetworkEnum.AD_MOB.name()));
            return;
        }
        AdMobResponse adMobAdResponse = (AdMobResponse) adNetworkShowParams.getAdResponse();
        // A response that holds no AdView has nothing to place in the container, so the show fails
        // here.
        if (adMobAdResponse.getAdView() == null) {
            Logger.log(false, "AdMobStandardBanner", "The Ad Is Null to Show!");
            notifyShowError(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                    "The Ad Is Null to Show!"));
            return;
        }
        ThreadUtils.runOnMainThread(() -> {
            // Only one banner goes into each container. A non-empty container fails the show.
            // setReady(true) makes later onAdLoaded calls count as refreshes.
            if (adNetworkShowParams.getAdContainer().getChildCount() == 0) {
                adNetworkShowParams.getAdContainer().addView(adMobAdResponse.getAdView());
                notifyShown(new AdNetworkEvent(adNetworkShowParams.getAdNetworkZoneId()));
                setReady(true);
            } else {
                // Example: a container that already has one child gets this error, the view is not
                // added and the ready flag is left unchanged.
                notifyShowError(new AdNetworkError(adNetworkShowParams.getAdNetworkZoneId(), AdNetworkEnum.AD_MOB,
                        "adContainer should not have child!"));
            }
        });
    }

    @Override
    public void clearContainer(AdNetworkResponse adNetworkResponse, ViewGroup adContainer) {
        super.clearContainer(adNetworkResponse, adContainer);
        // Only AdMob responses have their view destroyed; any other response type gets just the
        // base class handling.
        if (adNetworkResponse instanceof AdMobResponse) {
            AdMobResponse adMobAdResponse = (AdMobResponse) adNetworkResponse;
            adMobAdResponse.getAdView().destroy();
        }
    }

}
