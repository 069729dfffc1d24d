package ir.tapsell.plus;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;

import ir.tapsell.sdk.nativeads.TapsellNativeBanner;

/**
 * Puts native banners into the app's container through the NativeBannerViewManager that
 * createAdHolder made for it.
 */
public class NativeManager {

    public static void showNativeBanner(Activity activity, AdHolder adHolder, String zoneId, TapsellNativeBanner nativeBanner) {
        adHolder.getNativeBannerViewManager().renderAd(activity, nativeBanner, adHolder, zoneId);
    }

    public static void bindAdMobNativeAd(AdHolder adHolder, NativeAd nativeAd) {
        adHolder.getNativeBannerViewManager().showNativeAd(nativeAd);
    }

    /**
     * The view ids looked up in the app's template. They are the Tapsell native ids; an id of 0
     * names no view, so that part is skipped.
     */
    public static class AdViewIds {
        int containerId = 0;
        int ctaId = ir.tapsell.sdk.R.id.tapsell_nativead_cta;
        int titleId = ir.tapsell.sdk.R.id.tapsell_nativead_title;
        int logoId = ir.tapsell.sdk.R.id.tapsell_nativead_logo;
        int mainImageId = 0;
        int mediaViewId = 0;
        int descriptionId = ir.tapsell.sdk.R.id.tapsell_nativead_description;
        int ratingId = ir.tapsell.sdk.R.id.tapsell_nativead_rating;
        int clickableId = 0;
    }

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
         * The template is inflated when an ad is shown into it, once per show.
         */
        public NativeBannerViewManager inflateTemplate(Activity activity) {
            return new NativeBannerViewManager(activity)
                    .setup(LayoutInflater.from(activity), parentView, contentViewTemplate, new AdViewIds());
        }
    }
}
