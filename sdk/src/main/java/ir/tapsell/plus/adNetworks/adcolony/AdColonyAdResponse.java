/*
 * Wraps either a loaded AdColony interstitial or an AdColony banner view, plus the zone id kept by
 * the base response. Each constructor fills one of the two, leaving the other null.
 */
package ir.tapsell.plus.adNetworks.adcolony;

import com.adcolony.sdk.AdColonyAdView;
import com.adcolony.sdk.AdColonyInterstitial;

import ir.tapsell.plus.adnetwork.AdNetworkResponse;

public class AdColonyAdResponse extends AdNetworkResponse {
    private AdColonyInterstitial interstitial;
    private AdColonyAdView adView;

    protected AdColonyAdResponse(AdColonyInterstitial ad, String zoneId) {
        super(zoneId);
        this.interstitial = ad;
    }

    protected AdColonyAdResponse(AdColonyAdView adView, String zoneId) {
        super(zoneId);
        this.adView = adView;
    }

    /**
     * Null for responses built from an ad view.
     */
    protected AdColonyInterstitial getInterstitial() {
        return interstitial;
    }

    protected AdColonyAdView getAdView() {
        return adView;
    }
}
