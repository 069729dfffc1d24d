// Stand-in for AppLovin's AppLovinInterstitialAdDialog: showing an ad plays displayed, video playback, then hidden.
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdVideoPlaybackListener playbackListener;

    AppLovinInterstitialAdDialog() {
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        this.displayListener = listener;
    }

    /** The stand-in simulates no clicks. */
    public void setAdClickListener(AppLovinAdClickListener listener) {
    }

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        this.playbackListener = listener;
    }

    /**
     * The stub draws no full-screen ad; it only posts the display and playback callbacks in order.
     */
    public void showAndRender(AppLovinAd ad) {
        if (ad == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (displayListener != null) displayListener.adDisplayed(ad);
        });
        main.post(() -> {
            if (playbackListener != null) playbackListener.videoPlaybackBegan(ad);
        });
        main.post(() -> {
            if (playbackListener != null) playbackListener.videoPlaybackEnded(ad, 100, true);
        });
        main.post(() -> {
            if (displayListener != null) displayListener.adHidden(ad);
        });
    }
}
