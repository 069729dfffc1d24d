// Stand-in for AppLovin's AppLovinIncentivizedInterstitial: preloads one rewarded ad for a zone; a show plays displayed, playback, reward verified, then hidden.
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {
    private final String zoneId;
    private final AppLovinSdk sdk;
    private AppLovinAd ad;

    private AppLovinIncentivizedInterstitial(String zoneId, AppLovinSdk sdk) {
        this.zoneId = zoneId;
        this.sdk = sdk;
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId, sdk);
    }

    public void preload(AppLovinAdLoadListener listener) {
        sdk.getAdService().loadNextAdForZoneId(zoneId, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd loaded) {
                ad = loaded;
                if (listener != null) listener.adReceived(loaded);
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                if (listener != null) listener.failedToReceiveAd(errorCode);
            }
        });
    }

    public boolean isAdReadyToDisplay() {
        return ad != null;
    }

    /** Shows the preloaded ad once; without one, nothing happens. Clicks are not simulated. */
    public void show(Context context, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener playbackListener,
                     AppLovinAdDisplayListener displayListener, AppLovinAdClickListener clickListener) {
        final AppLovinAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        // The stub shows no video; it only posts the callbacks in order. Playback always ends at
        // 100 percent, fully watched, and the reward is always verified with an empty response
        // map. userRewardRejected, userOverQuota and validationRequestFailed never fire.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (displayListener != null) displayListener.adDisplayed(shown);
        });
        main.post(() -> {
            if (playbackListener != null) playbackListener.videoPlaybackBegan(shown);
        });
        main.post(() -> {
            if (playbackListener != null) playbackListener.videoPlaybackEnded(shown, 100, true);
        });
        main.post(() -> {
            if (rewardListener != null) rewardListener.userRewardVerified(shown, Collections.<String, String>emptyMap());
        });
        main.post(() -> {
            if (displayListener != null) displayListener.adHidden(shown);
        });
    }
}
