package ir.tapsell.plus;

import ir.tapsell.sdk.nativeads.TapsellNativeBannerViewManager;

/**
 * Carries a native banner view manager into the showAd overloads.
 */
public class AdHolder implements NoProguard {

    public TapsellNativeBannerViewManager tapsellNativeBannerViewManager;

    public AdHolder(TapsellNativeBannerViewManager tapsellNativeBannerViewManager) {
        this.tapsellNativeBannerViewManager = tapsellNativeBannerViewManager;
    }

    /**
     * Made by NativeManager.Builder from the app's container and template. It renders a Tapsell
     * banner or binds an AdMob native ad into that container.
     */
    private NativeBannerViewManager nativeBannerViewManager;

    public AdHolder(NativeBannerViewManager nativeBannerViewManager) {
        this.nativeBannerViewManager = nativeBannerViewManager;
    }

    public NativeBannerViewManager getNativeBannerViewManager() {
        return nativeBannerViewManager;
    }

    public TapsellNativeBannerViewManager getTapsellNativeBannerViewManager() {
        return tapsellNativeBannerViewManager;
    }

    public void setTapsellNativeBannerViewManager(TapsellNativeBannerViewManager tapsellNativeBannerViewManager) {
        this.tapsellNativeBannerViewManager = tapsellNativeBannerViewManager;
    }
}
