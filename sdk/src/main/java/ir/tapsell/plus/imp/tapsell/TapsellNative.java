/*
 * Requests and shows Tapsell native banners. On success, request fetches the banner object for the
 * returned ad id and the same zone, and passes it to the callback in an AdWrapper. show hands that
 * banner to NativeManager together with the holder. When the holder has no view, show reports an
 * error to the holder's show listener instead.
 */
package ir.tapsell.plus.imp.tapsell;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.NativeManager;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;

public class TapsellNative {

    private TapsellNativeBanner getAdObject(Context context, String adId, String zoneId) {
        Logger.log(false, "TapsellNative", "getAdObject");
        return TapsellNativeBannerManager.getNativeBannerObject(context, zoneId, adId);
    }

    /**
     * Reports the message at most once per listener: the listener is cleared after use, so a
     * second call on the same holder only logs.
     */
    private void deliverError(AdHolder holder, String message) {
        Logger.log(false, "TapsellNative", "deliver error " + message);
        AdShowListener listener = holder.adShowListener;
        if (listener != null) {
            listener.onError(message);
            holder.adShowListener = null;
        }
    }

    public void request(final Context context, final String zoneId, final AdCallback adCallback) {
        Logger.log(false, "TapsellNative", "request");
        TapsellNativeBannerManager.getAdTapsellPlus(context, zoneId, new TapsellAdRequestListener() {
            @Override
            public void onAdAvailable(String adId) {
                Logger.log(false, "TapsellNative", "onResponse");
                // The banner object is looked up with the zone id that was requested, paired with
                // the ad id the SDK returned.
                adCallback.onResponse(new AdWrapper(getAdObject(context, adId, zoneId)));
            }

            @Override
            public void onError(String error) {
                Logger.logError("TapsellNative", "onFailed " + error);
                adCallback.onError(error);
            }
        });
    }

    public void show(Activity activity, AdHolder holder, AdWrapper wrapper, String zoneId) {
        Logger.log(false, "TapsellNative", "show");

        // Without a holder view there is nowhere to render, so this returns before NativeManager
        // is reached.
        if (holder.holderView == null) {
            deliverError(holder, "Ad holder is null");
            return;
        }
        NativeManager.show(activity, holder, zoneId, wrapper.nativeBanner);
    }
}
