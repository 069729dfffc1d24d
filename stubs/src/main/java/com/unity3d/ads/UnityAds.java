// Stand-in for Unity Ads' UnityAds: remembers the game id it was initialized with and which placements are loaded; a show plays start, then complete.
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Unlike Unity Ads, which downloads ads and plays them full screen, load here only records the
 * placement in memory, and show plays nothing and fires start, then a COMPLETED finish, in one
 * main-looper post.
 */
public final class UnityAds {
    public enum UnityAdsInitializationError {
        INVALID_ARGUMENT
    }

    public enum UnityAdsLoadError {
        INITIALIZE_FAILED,
        INVALID_ARGUMENT
    }

    public enum UnityAdsShowError {
        NOT_READY
    }

    public enum UnityAdsShowCompletionState {
        COMPLETED
    }

    private static volatile String gameId;
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<>());

    private UnityAds() {
    }

    public static void initialize(Context context, String gameId, IUnityAdsInitializationListener listener) {
        final boolean valid = !TextUtils.isEmpty(gameId);
        if (valid) {
            UnityAds.gameId = gameId;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (valid) listener.onInitializationComplete();
            else listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "Game id is empty");
        });
    }

    public static boolean isInitialized() {
        return gameId != null;
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isInitialized()) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INITIALIZE_FAILED, "Unity Ads is not initialized");
            } else if (TextUtils.isEmpty(placementId)) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "Placement id is empty");
            } else {
                loaded.add(placementId);
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId, IUnityAdsShowListener listener) {
        final boolean ready = activity != null && loaded.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "Placement " + placementId + " is not loaded");
                return;
            }
            listener.onUnityAdsShowStart(placementId);
            listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED);
        });
    }
}
