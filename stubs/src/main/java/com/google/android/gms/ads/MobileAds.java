// Stand-in for Google Mobile Ads' MobileAds: remembers whether the SDK was initialized; no ad server.
package com.google.android.gms.ads;

import android.content.Context;

import java.util.concurrent.atomic.AtomicInteger;

public class MobileAds {
    private static volatile boolean initialized;
    private static final AtomicInteger adCounter = new AtomicInteger();

    private MobileAds() {
    }

    public static void initialize(Context context) {
        initialized = context != null;
    }

    /**
     * Stand-in helper for the loaders: the error a load gets before initialize, with an empty ad
     * unit id or without a request; null when the load fills.
     */
    public static LoadAdError checkLoad(String adUnitId, AdRequest request) {
        if (!initialized) {
            return new LoadAdError(0, "MobileAds is not initialized");
        }
        if (adUnitId == null || adUnitId.isEmpty() || request == null) {
            return new LoadAdError(1, "Invalid request: empty ad unit id or no AdRequest");
        }
        return null;
    }

    /** Stand-in helper: the id of a filled ad, made from its ad unit id. */
    public static String newAdId(String adUnitId) {
        return adUnitId + "-" + adCounter.incrementAndGet();
    }
}
