// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoadListener: the result of TapsellNativeVideoAdLoader.loadAd.
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeVideoAdLoadListener {
    void onNoNetwork();

    void onNoAdAvailable();

    void onError(String message);

    void onRequestFilled(TapsellNativeVideoAd nativeVideoAd);
}
