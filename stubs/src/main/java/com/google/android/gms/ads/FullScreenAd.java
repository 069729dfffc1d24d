// Stand-in: what the stand-in's InterstitialAd and RewardedAd share. An ad shows once, and only on an activity.
package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public abstract class FullScreenAd {
    private final String adId;
    private FullScreenContentCallback callback;
    private boolean shown;

    protected FullScreenAd(String adId) {
        this.adId = adId;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Plays opened, then the reward if there is one, then dismissed. */
    protected void play(Activity activity, Runnable reward) {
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
        if (reward != null) main.post(reward);
        main.post(() -> {
            if (callback != null) callback.onAdDismissedFullScreenContent();
        });
    }
}
