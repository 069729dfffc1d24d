// Stand-in for Unity Ads' BannerView: once Unity Ads is initialized, a load fills the view with a banner naming its placement, at its size.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.ads.UnityAds;

/**
 * Unlike Unity Ads' banner, which fetches an ad from the network, a load here only draws a text
 * view naming the placement at the requested size in dp.
 */
public class BannerView extends FrameLayout {
    public interface IListener {
        void onBannerLoaded(BannerView bannerView);

        void onBannerClick(BannerView bannerView);

        void onBannerFailedToLoad(BannerView bannerView, BannerErrorInfo errorInfo);

        void onBannerLeftApplication(BannerView bannerView);
    }

    private final String placementId;
    private final UnityBannerSize size;
    private IListener listener;
    private boolean destroyed;

    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity);
        this.placementId = placementId;
        this.size = size;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) return;
            String error = null;
            if (!UnityAds.isInitialized()) error = "Unity Ads is not initialized";
            else if (TextUtils.isEmpty(placementId)) error = "Placement id is empty";
            if (error != null) {
                if (listener != null) listener.onBannerFailedToLoad(this, new BannerErrorInfo(error, "NO_FILL"));
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView ad = new TextView(getContext());
            ad.setText("Banner " + placementId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(187, 222, 251));
            ad.setTextColor(Color.BLACK);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onBannerClick(this);
            });
            removeAllViews();
            addView(ad, new LayoutParams((int) (size.width * density), (int) (size.height * density)));
            if (listener != null) listener.onBannerLoaded(this);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        removeAllViews();
    }
}
