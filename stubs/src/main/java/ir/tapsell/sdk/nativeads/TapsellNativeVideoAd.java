// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.TapsellNativeVideoAd: a filled native video view; added to a parent, it plays to its end.
package ir.tapsell.sdk.nativeads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class TapsellNativeVideoAd {
    private final View adView;
    private final String adId;
    private TapsellNativeVideoAdShowListener showListener;

    TapsellNativeVideoAd(View adView, String adId) {
        this.adView = adView;
        this.adId = adId;
    }

    public void setShowListener(TapsellNativeVideoAdShowListener showListener) {
        this.showListener = showListener;
    }

    /**
     * Shows the ad in the parent in place of what it held; the video (which the stand-in does not
     * fetch) then reports its end.
     */
    public void addToParentView(ViewGroup parent) {
        if (adView.getParent() instanceof ViewGroup) ((ViewGroup) adView.getParent()).removeView(adView);
        parent.removeAllViews();
        parent.addView(adView);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (showListener != null) showListener.onAdFinished(adId);
        });
    }

    void onClick() {
        if (showListener != null) showListener.onAdClicked();
    }
}
