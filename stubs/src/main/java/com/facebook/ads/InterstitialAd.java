// Stand-in for Audience Network's InterstitialAd: loads once initialized for a non-empty placement; a show plays displayed, impression, then dismissed.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    public InterstitialAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        return play(l -> l.onInterstitialDisplayed(this), l -> l.onLoggingImpression(this), l -> l.onInterstitialDismissed(this));
    }
}
