// Stand-in for the Chartboost SDK: started with an app id and signature; caches and shows interstitials and rewarded videos by location through one global delegate.
package com.chartboost.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.chartboost.sdk.Privacy.model.GDPR;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
    /** Reward a completed rewarded video grants. */
    private static final int REWARD_AMOUNT = 1;

    private static boolean started;
    private static ChartboostDelegate delegate;
    private static final Set<String> cachedInterstitials = new HashSet<>();
    private static final Set<String> cachedRewardedVideos = new HashSet<>();

    private Chartboost() {
    }

    public static synchronized void startWithAppId(Context context, String appId, String appSignature) {
        started = context != null && appId != null && !appId.isEmpty()
                && appSignature != null && !appSignature.isEmpty();
    }

    /** The stand-in writes no log of its own. */
    public static void setLoggingLevel(CBLogging.Level level) {
    }

    /** The stand-in serves no personalised ads, so consent changes nothing. */
    public static void addDataUseConsent(Context context, GDPR consent) {
    }

    public static synchronized void setDelegate(ChartboostDelegate chartboostDelegate) {
        delegate = chartboostDelegate;
    }

    public static synchronized ChartboostDelegate getDelegate() {
        return delegate;
    }

    public static void cacheInterstitial(String location) {
        CBError.CBImpressionError error = cache(location, cachedInterstitials);
        post(d -> {
            if (error == null) d.didCacheInterstitial(location);
            else d.didFailToLoadInterstitial(location, error);
        });
    }

    public static synchronized boolean hasInterstitial(String location) {
        return cachedInterstitials.contains(location);
    }

    public static void showInterstitial(String location) {
        if (!take(location, cachedInterstitials)) {
            post(d -> d.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND));
            return;
        }
        post(d -> d.willDisplayInterstitial(location));
        post(d -> d.didDismissInterstitial(location));
    }

    public static void cacheRewardedVideo(String location) {
        CBError.CBImpressionError error = cache(location, cachedRewardedVideos);
        post(d -> {
            if (error == null) d.didCacheRewardedVideo(location);
            else d.didFailToLoadRewardedVideo(location, error);
        });
    }

    public static synchronized boolean hasRewardedVideo(String location) {
        return cachedRewardedVideos.contains(location);
    }

    /**
     * The stub plays no video, and every shown rewarded video completes with the fixed
     * REWARD_AMOUNT. In the real SDK a viewer who closes the video early gets no completion
     * callback.
     */
    public static void showRewardedVideo(String location) {
        if (!take(location, cachedRewardedVideos)) {
            post(d -> d.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND));
            return;
        }
        post(d -> d.willDisplayVideo(location));
        post(d -> d.didCompleteRewardedVideo(location, REWARD_AMOUNT));
        post(d -> d.didDismissRewardedVideo(location));
    }

    /** Caches an ad for the location and returns null, or returns why it cannot. */
    private static synchronized CBError.CBImpressionError cache(String location, Set<String> cached) {
        // Once started, the stub fills any non-empty location at once. The real SDK fetches each
        // ad over the network, where a cache can fail for lack of fill.
        if (!started) return CBError.CBImpressionError.SESSION_NOT_STARTED;
        if (location == null || location.isEmpty()) return CBError.CBImpressionError.INVALID_LOCATION;
        cached.add(location);
        return null;
    }

    private static synchronized boolean take(String location, Set<String> cached) {
        return cached.remove(location);
    }

    /** Posts an event to the delegate that is set when it runs. */
    private static void post(DelegateCall call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ChartboostDelegate current = getDelegate();
            if (current != null) call.on(current);
        });
    }

    private interface DelegateCall {
        void on(ChartboostDelegate delegate);
    }
}
