// Stand-in for the ad SDK's ir.tapsell.sdk.bannerads.TapsellBannerView: once the SDK is initialized, a load fills the view with a banner naming its ad id, at its size.
package ir.tapsell.sdk.bannerads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.models.SdkPlatformEnum;

/**
 * Unlike the ad SDK's banner, which fetches an ad from the network, a load here only draws a text
 * view naming a made-up ad id at the banner type's size in dp.
 */
public class TapsellBannerView extends FrameLayout {
    private TapsellBannerViewEventListener listener;
    private boolean destroyed;

    public TapsellBannerView(Context context, TapsellBannerType type, String zoneId, SdkPlatformEnum sdkPlatform) {
        super(context);
    }

    public void setEventListener(TapsellBannerViewEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(Context context, String zoneId, TapsellBannerType type) {
        final String error = type == null ? "Banner type is missing" : Tapsell.checkRequest(zoneId);
        final String adId = error == null ? Tapsell.newAdId(zoneId) : null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            if (error != null) {
                if (listener != null) listener.onError(error);
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView ad = new TextView(getContext());
            ad.setText("Banner " + adId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(200, 230, 201));
            ad.setTextColor(Color.BLACK);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onAdClicked();
            });
            removeAllViews();
            addView(ad, new LayoutParams((int) (type.width * density), (int) (type.height * density)));
            if (listener != null) listener.onRequestFilled();
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
