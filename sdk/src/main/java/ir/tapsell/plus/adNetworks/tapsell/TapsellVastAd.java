/*
 * Static helpers for Tapsell video pre-roll ads. getVastTag returns the SDK's VAST tag for a
 * Tapsell key, optionally with extra parameters. The createPrerollAd overloads build a
 * TapsellPrerollAd around the app's player and containers and route the SDK's ad events, errors
 * and ads-loader creation to one VastRequestListener. The two VideoView overloads request the ad
 * before returning it. The two StyledPlayerView overloads return the built ad without calling
 * requestAd on it.
 */
package ir.tapsell.plus.adNetworks.tapsell;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import ir.tapsell.plus.VastRequestListener;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.preroll.TapsellPrerollAd;
import ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener;
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

import java.util.HashMap;

public class TapsellVastAd {
    public static String getVastTag(String tapsellKey) {
        return Tapsell.getVastTag(tapsellKey);
    }

    /**
     * The extra parameters map goes straight to the SDK together with the key.
     */
    public static String getVastTag(String tapsellKey, HashMap<String, String> extraParams) {
        return Tapsell.getVastTag(tapsellKey, extraParams);
    }

    /**
     * The listener is attached before build(), and requestAd runs only after build() with
     * tapsellKey. So the listener is already in place when the request starts, and the returned ad
     * has its request under way.
     */
    public static TapsellPrerollAd createPrerollAd(Activity activity,
                                                   String tapsellKey,
                                                   VideoView videoPlayer,
                                                   String videoPath,
                                                   ViewGroup adContainer,
                                                   ViewGroup companionContainer,
                                                   final VastRequestListener listener) {
        final TapsellPrerollAd prerollAd = new TapsellPrerollAd.Builder(activity)
                .setVideoPlayer(videoPlayer)
                .setVideoPath(videoPath)
                .setAdContainer(adContainer)
                .setCompanionContainer(companionContainer)
                .addEventListener(listener::onAdEvent)
                .addErrorListener(listener::onAdError)
                .addAdsLoaderListener(new TapsellPrerollAdsLoaderListener() {
                    // The loader reported by this builder's callback is an IMA AdsLoader, and it
                    // is forwarded to the listener unchanged.
                    @Override
                    public void onAdsLoaderCreated(AdsLoader adsLoader) {
                        listener.onAdsLoaderCreated(adsLoader);
                    }
                })
                .build();
        prerollAd.requestAd(tapsellKey);
        return prerollAd;
    }

    /**
     * Same as the previous overload, except that setCompanionContainer is never called.
     */
    public static TapsellPrerollAd createPrerollAd(Activity activity,
                                                   String tapsellKey,
                                                   VideoView videoPlayer,
                                                   String videoPath,
                                                   ViewGroup adContainer,
                                                   final VastRequestListener listener) {
        final TapsellPrerollAd prerollAd = new TapsellPrerollAd.Builder(activity)
                .setVideoPlayer(videoPlayer)
                .setVideoPath(videoPath)
                .setAdContainer(adContainer)
                .addEventListener(listener::onAdEvent)
                .addErrorListener(listener::onAdError)
                .addAdsLoaderListener(new TapsellPrerollAdsLoaderListener() {
                    @Override
                    public void onAdsLoaderCreated(AdsLoader adsLoader) {
                        listener.onAdsLoaderCreated(adsLoader);
                    }
                })
                .build();
        prerollAd.requestAd(tapsellKey);
        return prerollAd;
    }

    /**
     * Unlike the VideoView overloads, this one builds the ad and returns it without calling
     * requestAd.
     */
    public static TapsellPrerollAd createPrerollAd(final Activity activity,
                                                   StyledPlayerView videoPlayer, String tapsellKey,
                                                   ViewGroup adContainer,
                                                   ViewGroup companionContainer,
                                                   final VastRequestListener listener) {
        return new TapsellPrerollAd.Builder(activity)
                .setVideoPlayer(videoPlayer)
                .setVideoPath(tapsellKey)
                .setAdContainer(adContainer)
                .setCompanionContainer(companionContainer)
                .addEventListener(listener::onAdEvent)
                .addErrorListener(listener::onAdError)
                .addAdsLoaderListener(new TapsellPrerollAdsLoaderListener() {
                    // Here the SDK reports its own ImaAdsLoader type, and the listener receives it
                    // through onAdsLoaderCreated as well.
                    @Override
                    public void onAdsLoaderCreated(ImaAdsLoader adsLoader) {
                        listener.onAdsLoaderCreated(adsLoader);
                    }
                })
                .build();
    }

    /**
     * Same as the previous StyledPlayerView overload without a companion container; the ad is also
     * returned without requestAd being called.
     */
    public static TapsellPrerollAd createPrerollAd(final Activity activity,
                                                   StyledPlayerView videoPlayer, String tapsellKey, ViewGroup adContainer, final VastRequestListener listener) {
        return new TapsellPrerollAd.Builder(activity)
                .setVideoPlayer(videoPlayer)
                .setVideoPath(tapsellKey)
                .setAdContainer(adContainer)
                .addEventListener(listener::onAdEvent)
                .addErrorListener(listener::onAdError)
                .addAdsLoaderListener(new TapsellPrerollAdsLoaderListener() {
                    @Override
                    public void onAdsLoaderCreated(ImaAdsLoader adsLoader) {
                        listener.onAdsLoaderCreated(adsLoader);
                    }
                })
                .build();
    }

}
