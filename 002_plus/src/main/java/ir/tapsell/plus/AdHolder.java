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
}
