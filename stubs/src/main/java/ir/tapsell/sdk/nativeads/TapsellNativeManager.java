// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.TapsellNativeManager: requests a native video ad, filled with content made from the zone and ad id.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;

import java.util.HashMap;

public class TapsellNativeManager {
    public static void getNativeVideoAd(Context context, String zoneId, HashMap<String, String> extraParams, int count,
                                        TapsellNativeVideoAdRequestListener listener) {
        final String error = Tapsell.checkRequest(zoneId);
        final String adId = error == null ? Tapsell.newAdId(zoneId) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                listener.onError(error);
            } else {
                listener.onAdAvailable(new NativeVideoAdSuggestion(adId, "Video ad " + adId, "An ad of zone " + zoneId, "Open"));
            }
        });
    }
}
