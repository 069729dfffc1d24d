// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.TapsellNativeBannerManager: requests native banners (filled with content made from the zone and ad id), keeps them by zone and ad id, binds them into inflated templates and opens their landing page on a click.
package ir.tapsell.sdk.nativeads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TapsellNativeBannerManager {
    private static final String AD_HOST = "https://ad-sdk.example/ads/";
    private static final Map<String, TapsellNativeBanner> banners = Collections.synchronizedMap(new HashMap<>());

    public static class Builder {
        private ViewGroup parentView;
        private int contentViewTemplate;

        public Builder setParentView(ViewGroup parentView) {
            this.parentView = parentView;
            return this;
        }

        public Builder setContentViewTemplate(int contentViewTemplate) {
            this.contentViewTemplate = contentViewTemplate;
            return this;
        }

        /**
         * Inflates the template; it goes into the parent when an ad is bound.
         */
        public TapsellNativeBannerViewManager inflateTemplate(Context context) {
            return new TapsellNativeBannerViewManager(parentView,
                    LayoutInflater.from(context).inflate(contentViewTemplate, parentView, false));
        }
    }

    public static void getAdTapsellPlus(Context context, String zoneId, TapsellAdRequestListener listener) {
        final String error = Tapsell.checkRequest(zoneId);
        final String adId = error == null ? Tapsell.newAdId(zoneId) : null;
        if (adId != null) {
            TapsellNativeBanner banner = new TapsellNativeBanner();
            banner.adId = adId;
            banner.title = "Native ad " + adId;
            banner.description = "An ad of zone " + zoneId;
            banner.callToActionText = "Open";
            banner.iconUrl = AD_HOST + adId + "/icon.png";
            banner.portraitImageUrl = AD_HOST + adId + "/portrait.png";
            banner.landscapeImageUrl = AD_HOST + adId + "/landscape.png";
            banners.put(key(zoneId, adId), banner);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) listener.onError(error);
            else listener.onAdAvailable(adId);
        });
    }

    /**
     * The banner requested for that zone under that ad id, or null.
     */
    public static TapsellNativeBanner getNativeBannerObjectForTapsellPlus(Context context, String zoneId, String adId) {
        return banners.get(key(zoneId, adId));
    }

    /**
     * Records that the ad was shown; the stand-in has no server to report it to.
     */
    public static void recordTapsellPlusDoing(Context context, String zoneId, String adId) {
    }

    /**
     * Binds the banner into the manager's template and shows it in its parent; an unknown ad
     * binds nothing.
     */
    public static void bindAd(Context context, TapsellNativeBannerViewManager viewManager, String zoneId, String adId) {
        TapsellNativeBanner banner = banners.get(key(zoneId, adId));
        if (banner == null || viewManager == null) return;
        viewManager.bind(banner, v -> click(context, zoneId, adId));
    }

    /**
     * Opens the ad's landing page; an unknown ad opens nothing.
     */
    public static void click(Context context, String zoneId, String adId) {
        if (banners.get(key(zoneId, adId)) == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AD_HOST + adId + "/landing"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No browser on this device: the click goes nowhere.
        }
    }

    private static String key(String zoneId, String adId) {
        return zoneId + "\n" + adId;
    }
}
