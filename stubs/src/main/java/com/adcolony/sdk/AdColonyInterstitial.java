// Stand-in for AdColony's AdColonyInterstitial: one filled full-screen ad of a zone; a show plays opened, the reward (to the reward listener set before it), then closed.
package com.adcolony.sdk;

import android.os.Handler;
import android.os.Looper;

public class AdColonyInterstitial {
    private final String zoneId;
    private final AdColonyInterstitialListener listener;
    private boolean shown;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    /** Shows the ad once; a second show is refused. */
    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        AdColonyRewardListener rewardListener = AdColony.takeRewardListener();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onOpened(this));
        main.post(() -> {
            if (rewardListener != null) rewardListener.onReward(new AdColonyReward(true));
        });
        main.post(() -> listener.onClosed(this));
        return true;
    }

    /** The stand-in's ads do not expire. */
    public boolean isExpired() {
        return false;
    }

    public String getZoneID() {
        return zoneId;
    }
}
