/*
 * Holds one loaded AdMob ad in any of four formats, tagged with its zone id through
 * AdNetworkResponse. Each constructor sets only the field for its format, so the other three
 * getters return null; the interstitial and native show code tests its own getter for null.
 * Constructors and getters are protected, so only code in this package and subclasses can create
 * or read them.
 */
package ir.tapsell.plus.adNetworks.admob;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ir.tapsell.plus.adnetwork.AdNetworkResponse;

public class AdMobResponse extends AdNetworkResponse {
    private InterstitialAd interstitialAd;
    private RewardedAd rewardedAd;
    private com.google.android.gms.ads.nativead.NativeAd nativeAd;
    private com.google.android.gms.ads.AdView adView;

    protected AdMobResponse(InterstitialAd interstitialAd, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.interstitialAd = interstitialAd;
    }

    protected AdMobResponse(RewardedAd rewardedAd, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.rewardedAd = rewardedAd;
    }

    protected AdMobResponse(com.google.android.gms.ads.nativead.NativeAd nativeAd, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.nativeAd = nativeAd;
    }

    protected AdMobResponse(com.google.android.gms.ads.AdView adView, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.adView = adView;
    }

    protected InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    protected RewardedAd getRewardedAd() {
        return rewardedAd;
    }

    protected com.google.android.gms.ads.nativead.NativeAd getNativeAd() {
        return nativeAd;
    }

    protected com.google.android.gms.ads.AdView getAdView() {
        return adView;
    }
}
