// Stand-in for the ad SDK's entry class ir.tapsell.sdk.Tapsell: remembers the app key it was initialized with and which ads are requested and not yet shown; a show plays opened, rewarded, then closed.
package ir.tapsell.sdk;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class Tapsell {
    private static volatile String appKey;
    private static final AtomicInteger adCount = new AtomicInteger();
    /**
     * Ads requested and not yet shown: ad id to zone id.
     */
    private static final Map<String, String> requestedAds = Collections.synchronizedMap(new HashMap<>());

    /**
     * Accepted and not used: the stand-in serves the same ads whatever the consent.
     */
    public static void setGDPRConsent(boolean consent, Context context) {
    }

    /**
     * Accepted and not used, as above.
     */
    public static void setGDPRConsent(boolean consent) {
    }

    public static void initializeWithStackTrace(Application application, String appKey, String stackTrace) {
        if (!TextUtils.isEmpty(appKey)) {
            Tapsell.appKey = appKey;
        }
    }

    public static void requestAd(Context context, String zoneId, TapsellAdRequestOptions options, TapsellAdRequestListener listener) {
        final String error = checkRequest(zoneId);
        final String adId = error == null ? newAdId(zoneId) : null;
        if (adId != null) {
            requestedAds.put(adId, zoneId);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) listener.onError(error);
            else listener.onAdAvailable(adId);
        });
    }

    public static void showAd(Context context, String zoneId, String adId, TapsellShowOptions options, TapsellAdShowListener listener) {
        final boolean ready = adId != null && zoneId != null && requestedAds.remove(adId, zoneId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!ready) {
                listener.onError("No ad " + adId + " is ready for zone " + zoneId);
                return;
            }
            listener.onOpened();
            listener.onRewarded(true);
            listener.onClosed();
        });
    }

    public static String getVastTag(String zoneId) {
        return getVastTag(zoneId, null);
    }

    /**
     * The VAST tag URL of the zone, with the extra parameters added to its query.
     */
    public static String getVastTag(String zoneId, HashMap<String, String> extraParams) {
        Uri.Builder tag = Uri.parse("https://vast.ad-sdk.example/vast").buildUpon()
                .appendQueryParameter("zone", zoneId);
        if (extraParams != null) {
            for (Map.Entry<String, String> param : extraParams.entrySet()) {
                tag.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return tag.build().toString();
    }

    /**
     * Stand-in state for the banner, native and preroll classes: why a request for the zone must
     * fail, or null when it may fill.
     */
    public static String checkRequest(String zoneId) {
        if (appKey == null) return "SDK is not initialized";
        if (TextUtils.isEmpty(zoneId)) return "Zone id is empty";
        return null;
    }

    /**
     * Stand-in: a new ad id made from the zone id.
     */
    public static String newAdId(String zoneId) {
        return zoneId + "-ad-" + adCount.incrementAndGet();
    }
}
