// Stand-in for the ad SDK's ir.tapsell.sdk.bannerads.TapsellBannerViewEventListener: the events of a TapsellBannerView.
package ir.tapsell.sdk.bannerads;

public interface TapsellBannerViewEventListener {
    void onNoAdAvailable();

    void onNoNetwork();

    void onError(String message);

    void onRequestFilled();

    void onHideBannerView();

    void onAdClicked();
}
