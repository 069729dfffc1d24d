// Stand-in for Google Mobile Ads' RewardedAd: fills with an id made from the ad unit; a show plays opened, reward, then dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private final String adId;
    private FullScreenContentCallback callback;
    private boolean shown;

    private RewardedAd(String adId) {
        this.adId = adId;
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

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (activity == null || shown) {
            main.post(() -> {
                if (callback != null) callback.onAdFailedToShowFullScreenContent(new AdError(3,
                        activity == null ? "No activity to show " + adId : "Ad " + adId + " was already shown"));
            });
            return;
        }
        shown = true;
        main.post(() -> {
            if (callback != null) callback.onAdShowedFullScreenContent();
        });
        main.post(() -> {
            if (rewardListener != null) rewardListener.onUserEarnedReward(new RewardItem());
        });
        main.post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
