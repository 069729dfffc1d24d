/*
 * Pairs a loaded Facebook interstitial or rewarded video with its zone id. Its constructors and
 * getters are protected, so only this package and subclasses can build it or read the ad back.
 */
package ir.tapsell.plus.facebook;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.RewardedVideoAd;

import ir.tapsell.plus.adnetwork.AdNetworkResponse;

/**
 * Holds either an interstitial or a rewarded video. The getter for the other kind returns null.
 */
public class FacebookAdResponse extends AdNetworkResponse {
    private InterstitialAd interstitialAd;
    private RewardedVideoAd rewardedVideoAd;

    protected FacebookAdResponse(InterstitialAd interstitialAd, String zoneId) {
        super(zoneId);
        this.interstitialAd = interstitialAd;
    }

    /**
     * A bare null literal as the first argument is ambiguous between the two constructors and
     * needs a cast.
     */
    protected FacebookAdResponse(RewardedVideoAd rewardedVideoAd, String zoneId) {
        super(zoneId);
        this.rewardedVideoAd = rewardedVideoAd;
    }

    protected InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    protected RewardedVideoAd getRewardedVideoAd() {
        return rewardedVideoAd;
    }
}
