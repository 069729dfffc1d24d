// Stand-in for Vungle's Vungle: remembers the app id it was initialized with and which placements are loaded; a play runs start, then a completed end.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Unlike Vungle's SDK, which downloads ads and plays them, loadAd here only records the placement
 * in memory, and playAd ignores its config, shows nothing, and reports start, then a completed end
 * with no call-to-action click.
 */
public class Vungle {
    private static volatile String appId;
    private static final Set<String> loaded = Collections.synchronizedSet(new HashSet<>());

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    /**
     * The stand-in serves the same ads whatever the consent.
     */
    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
    }

    public static void init(String appId, Context context, InitCallback callback) {
        final boolean valid = !TextUtils.isEmpty(appId);
        if (valid) {
            Vungle.appId = appId;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback == null) return;
            if (valid) callback.onSuccess();
            else callback.onError(new IllegalArgumentException("App id is empty"));
        });
    }

    public static boolean isInitialized() {
        return appId != null;
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isInitialized()) {
                callback.onError(placementId, new IllegalStateException("Vungle is not initialized"));
            } else if (TextUtils.isEmpty(placementId)) {
                callback.onError(placementId, new IllegalArgumentException("Placement id is empty"));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loaded.contains(placementId);
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        final boolean ready = loaded.remove(placementId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                callback.onError(placementId, new IllegalStateException("Placement " + placementId + " is not loaded"));
                return;
            }
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }
}
