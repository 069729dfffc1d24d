/*
 * Carries whatever AppLovin object a load produced from the request step to the show step of the
 * shared ad-network layer. Each constructor fills exactly one of the three fields and leaves the
 * other two null: the interstitial load passes an AppLovinAd, the rewarded load an incentivized
 * interstitial, and the banner load an ad view.
 */
package ir.tapsell.plus.applovin;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;

import ir.tapsell.plus.adnetwork.AdNetworkResponse;

public class AppLovinAdResponse extends AdNetworkResponse {
    /**
     * full screen interstitial
     */
    private AppLovinAd ad;
    /**
     * reward video
     */
    private AppLovinIncentivizedInterstitial incentivizedInterstitial;
    /**
     * banner
     */
    private AppLovinAdView adView;

    protected AppLovinAdResponse(AppLovinAd ad, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.ad = ad;
    }

    protected AppLovinAdResponse(AppLovinIncentivizedInterstitial incentivizedInterstitial, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.incentivizedInterstitial = incentivizedInterstitial;
    }

    protected AppLovinAdResponse(AppLovinAdView adView, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.adView = adView;
    }

    /**
     * This is null unless the AppLovinAd constructor was used, and in that case the interstitial
     * show reports an error instead of rendering.
     */
    protected AppLovinAd getAd() {
        return ad;
    }

    protected AppLovinIncentivizedInterstitial getIncentivizedInterstitial() {
        return incentivizedInterstitial;
    }

    protected AppLovinAdView getAdView() {
        return adView;
    }
}
