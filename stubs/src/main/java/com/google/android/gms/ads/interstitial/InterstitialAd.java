// Stand-in for Google Mobile Ads' InterstitialAd: fills with an id made from the ad unit; a show plays opened, then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Every valid load fills; show posts opened then dismissed at once, with no user needed to close
 * it.
 */
public class InterstitialAd extends FullScreenAd {
    private InterstitialAd(String adId) {
        super(adId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LoadAdError error = MobileAds.checkLoad(adUnitId, adRequest);
            if (error != null) {
                loadCallback.onAdFailedToLoad(error);
            } else {
                loadCallback.onAdLoaded(new InterstitialAd(MobileAds.newAdId(adUnitId)));
            }
        });
    }

    public void show(Activity activity) {
        play(activity, null);
    }
}
