/*
 * Carries one loaded AdMob ad and its zone id from load to show. Each constructor fills exactly
 * one of the four ad fields, chosen by the argument's type, and leaves the other three null. For
 * that reason the show methods read the getter for their own format and treat null as having
 * nothing to show. Constructors and getters are protected, which limits their use to this package
 * and to subclasses.
 */
package ir.tapsell.plus.adNetworks.admob;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ir.tapsell.plus.manager.network.AdNetworkAdResponse;

public class AdMobAdResponse extends AdNetworkAdResponse {
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    private NativeAd nativeAd;
    private AdView adView;

    /**
     * Java picks the overload by the argument's static type; for example, passing an
     * InterstitialAd fills only interstitialAd, and getNativeAd then returns null.
     */
    protected AdMobAdResponse(InterstitialAd ad, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.interstitialAd = ad;
    }

    protected AdMobAdResponse(RewardedAd ad, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.rewardedAd = ad;
    }

    protected AdMobAdResponse(NativeAd ad, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.nativeAd = ad;
    }

    protected AdMobAdResponse(AdView ad, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.adView = ad;
    }

    protected InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    protected RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    protected NativeAd getNativeAd() {
        return nativeAd;
    }

    protected AdView getAdView() {
        return adView;
    }
}
