// Stand-in: what the stand-in's InterstitialAd and RewardedVideoAd share. An ad loads once initialized for a non-empty placement, and a load shows once.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class FullScreenAd<L extends AdListener> implements Ad {
    private final String placementId;
    private L listener;
    private boolean loaded;

    FullScreenAd(String placementId) {
        this.placementId = placementId;
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(L listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdError error = AdError.checkLoad(placementId);
            if (error == null) {
                loaded = true;
            }
            if (listener == null) return;
            if (error == null) listener.onAdLoaded(this);
            else listener.onError(this, error);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /** The stand-in's ads do not expire. */
    public boolean isAdInvalidated() {
        return false;
    }

    /** Shows the loaded ad once, posting the events in turn; it must be loaded again to show again. */
    @SafeVarargs
    final boolean play(Consumer<L>... events) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        Handler main = new Handler(Looper.getMainLooper());
        for (Consumer<L> event : events) {
            main.post(() -> {
                if (listener != null) event.accept(listener);
            });
        }
        return true;
    }
}
