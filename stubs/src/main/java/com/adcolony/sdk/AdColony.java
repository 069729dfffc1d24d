// Stand-in for the AdColony SDK entry point: keeps the app id and zones of configure; requests fill with an id made from the zone.
package com.adcolony.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class AdColony {
    private static String appId;
    private static Context context;
    private static final Set<String> zoneIds = new HashSet<>();
    private static final AtomicInteger adCounter = new AtomicInteger();
    private static AdColonyRewardListener rewardListener;

    private AdColony() {
    }

    /**
     * The stub's configure only records the app id, context and zone ids. It starts no network
     * session and ignores the options, so a request fills only for the zones listed here.
     */
    public static synchronized boolean configure(Activity activity, AdColonyAppOptions options, String appId, String[] zoneIds) {
        if (activity == null || appId == null || appId.isEmpty()) {
            return false;
        }
        AdColony.appId = appId;
        AdColony.context = activity;
        AdColony.zoneIds.addAll(Arrays.asList(zoneIds));
        return true;
    }

    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        boolean fills = canFill(zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills) {
                listener.onRequestFilled(new AdColonyInterstitial(zoneId, listener));
            } else {
                listener.onRequestNotFilled(new AdColonyZone());
            }
        });
        return fills;
    }

    public static boolean requestAdView(String zoneId, AdColonyAdViewListener listener, AdColonyAdSize size) {
        boolean fills = canFill(zoneId) && size != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fills) {
                // A filled banner here is a grey label with the ad id, not a creative served by
                // AdColony.
                listener.onRequestFilled(new AdColonyAdView(context, newAdId(zoneId), size));
            } else {
                listener.onRequestNotFilled(new AdColonyZone());
            }
        });
        return fills;
    }

    public static synchronized void setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
    }

    /** The reward listener set before a show hears that show's reward only. */
    static synchronized AdColonyRewardListener takeRewardListener() {
        AdColonyRewardListener listener = rewardListener;
        rewardListener = null;
        return listener;
    }

    /** A request fills only after configure named its zone. */
    private static synchronized boolean canFill(String zoneId) {
        return appId != null && zoneId != null && !zoneId.isEmpty() && zoneIds.contains(zoneId);
    }

    private static String newAdId(String zoneId) {
        return zoneId + "-" + adCounter.incrementAndGet();
    }
}
