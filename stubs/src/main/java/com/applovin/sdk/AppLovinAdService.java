// Stand-in for AppLovin's ad service: a load fails before initializeSdk or for an empty zone, else fills with an id made from the zone.
package com.applovin.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public class AppLovinAdService {
    private static final int ERROR_NOT_INITIALIZED = -1;
    private static final int ERROR_INVALID_ZONE = -2;
    private static final AtomicInteger adCounter = new AtomicInteger();

    private final AppLovinSdk sdk;

    AppLovinAdService(AppLovinSdk sdk) {
        this.sdk = sdk;
    }

    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!sdk.initialized) {
                listener.failedToReceiveAd(ERROR_NOT_INITIALIZED);
            } else if (zoneId == null || zoneId.isEmpty()) {
                listener.failedToReceiveAd(ERROR_INVALID_ZONE);
            } else {
                listener.adReceived(new AppLovinAd(zoneId + "-" + adCounter.incrementAndGet()));
            }
        });
    }
}
