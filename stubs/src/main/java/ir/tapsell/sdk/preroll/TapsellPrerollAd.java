// Stand-in for the ad SDK's ir.tapsell.sdk.preroll.TapsellPrerollAd: a VAST preroll for a player; a request for an initialized SDK's zone makes its ads loader and plays the ad's events (loaded, started, completed), else reports an error.
package ir.tapsell.sdk.preroll;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

import java.util.ArrayList;
import java.util.List;

public class TapsellPrerollAd {
    /**
     * The video path, ad container and companion container are accepted and not used: the
     * stand-in plays no video.
     */
    public static class Builder {
        private View videoPlayer;
        private final List<AdEvent.AdEventListener> eventListeners = new ArrayList<>();
        private final List<AdErrorEvent.AdErrorListener> errorListeners = new ArrayList<>();
        private final List<TapsellPrerollAdsLoaderListener> loaderListeners = new ArrayList<>();

        public Builder(Activity activity) {
        }

        public Builder setVideoPlayer(VideoView videoPlayer) {
            this.videoPlayer = videoPlayer;
            return this;
        }

        public Builder setVideoPlayer(StyledPlayerView videoPlayer) {
            this.videoPlayer = videoPlayer;
            return this;
        }

        public Builder setVideoPath(String videoPath) {
            return this;
        }

        public Builder setAdContainer(ViewGroup adContainer) {
            return this;
        }

        public Builder setCompanionContainer(ViewGroup companionContainer) {
            return this;
        }

        public Builder addEventListener(AdEvent.AdEventListener listener) {
            eventListeners.add(listener);
            return this;
        }

        public Builder addErrorListener(AdErrorEvent.AdErrorListener listener) {
            errorListeners.add(listener);
            return this;
        }

        public Builder addAdsLoaderListener(TapsellPrerollAdsLoaderListener listener) {
            loaderListeners.add(listener);
            return this;
        }

        public TapsellPrerollAd build() {
            return new TapsellPrerollAd(this);
        }
    }

    private final Builder builder;

    private TapsellPrerollAd(Builder builder) {
        this.builder = builder;
    }

    public void requestAd(String zoneId) {
        final String error = builder.videoPlayer == null ? "No video player" : Tapsell.checkRequest(zoneId);
        final String adTag = Tapsell.getVastTag(zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                AdErrorEvent event = new AdErrorEvent() {
                    @Override
                    public String toString() {
                        return "AdErrorEvent{" + error + "}";
                    }
                };
                for (AdErrorEvent.AdErrorListener listener : builder.errorListeners) listener.onAdError(event);
                return;
            }
            if (builder.videoPlayer instanceof StyledPlayerView) {
                ImaAdsLoader loader = new ImaAdsLoader();
                for (TapsellPrerollAdsLoaderListener listener : builder.loaderListeners) listener.onAdsLoaderCreated(loader);
            } else {
                AdsLoader loader = new AdsLoader() {
                    @Override
                    public String toString() {
                        return "AdsLoader{" + adTag + "}";
                    }
                };
                for (TapsellPrerollAdsLoaderListener listener : builder.loaderListeners) listener.onAdsLoaderCreated(loader);
            }
            // Unlike the SDK, which fetches the VAST ad and reports IMA events as the ad really
            // plays, this stub sends LOADED, STARTED and COMPLETED at once, one after another.
            // Each event names its type only in its toString.
            for (String type : new String[]{"LOADED", "STARTED", "COMPLETED"}) {
                AdEvent event = new AdEvent() {
                    @Override
                    public String toString() {
                        return "AdEvent{" + type + " " + adTag + "}";
                    }
                };
                for (AdEvent.AdEventListener listener : builder.eventListeners) listener.onAdEvent(event);
            }
        });
    }
}
