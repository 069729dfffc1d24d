// Stand-in for Mintegral's MBBannerView: once the SDK is initialized, a load fills the view with a banner naming its unit.
package com.mbridge.msdk.out;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.MBridgeSDK;

public class MBBannerView extends FrameLayout {
    private BannerSize bannerSize;
    private final MBridgeIds ids = new MBridgeIds();
    private String unitId;
    private BannerAdListener listener;
    private boolean released;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize bannerSize, String placementId, String unitId) {
        this.bannerSize = bannerSize;
        this.unitId = unitId;
    }

    /**
     * The stand-in does not reload on its own, so the refresh time is not used.
     */
    public void setRefreshTime(int seconds) {
    }

    /**
     * The stand-in's banner has no close button either way.
     */
    public void setAllowShowCloseBtn(boolean allow) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (released) return;
            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            String error = bannerSize == null ? "Banner is not initialized" : sdk.checkLoad(unitId);
            if (error != null) {
                if (listener != null) listener.onLoadFailed(ids, error);
                return;
            }
            TextView ad = new TextView(getContext());
            ad.setText("Banner " + unitId);
            ad.setGravity(Gravity.CENTER);
            ad.setBackgroundColor(Color.rgb(255, 224, 178));
            ad.setTextColor(Color.BLACK);
            ad.setOnClickListener(v -> {
                if (listener != null) listener.onClick(ids);
            });
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (listener != null) listener.onLoadSuccessed(ids);
        });
    }

    public void release() {
        released = true;
        listener = null;
        removeAllViews();
    }
}
