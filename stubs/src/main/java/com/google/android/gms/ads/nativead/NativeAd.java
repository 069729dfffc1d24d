// Stand-in for Google Mobile Ads' NativeAd: the assets of one filled native ad, named after its ad id.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

public class NativeAd {
    private final String adId;
    private final Image icon = new Image();

    /** Made by the stand-in AdLoader for a filled load. */
    public NativeAd(String adId) {
        this.adId = adId;
    }

    public String getHeadline() {
        return adId;
    }

    public String getBody() {
        return "Native ad " + adId;
    }

    public String getCallToAction() {
        return "Open";
    }

    public Image getIcon() {
        return icon;
    }

    /** Holds no resources, so there is nothing to release. */
    public void destroy() {
    }

    public static class Image {
        private final Drawable drawable = new ColorDrawable(Color.rgb(0x3F, 0x51, 0xB5));

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
