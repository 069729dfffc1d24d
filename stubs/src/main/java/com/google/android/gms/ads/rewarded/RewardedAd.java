// Stand-in for Google Mobile Ads' RewardedAd: fills with an id made from the ad unit; a show plays opened, reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Every valid load fills; show posts opened, the reward, then dismissed at once, so each show
 * grants an empty RewardItem without viewing.
 */
public class RewardedAd extends FullScreenAd {
    private RewardedAd(String adId) {
        super(adId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = MobileAds.checkLoad(adUnitId, adRequest);
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(new RewardedAd(MobileAds.newAdId(adUnitId)));
            }
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        play(activity, () -> {
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem());
        });
    }
}
