// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.TapsellNativeVideoAdShowListener: the events of a shown native video ad.
package ir.tapsell.sdk.nativeads;

public interface TapsellNativeVideoAdShowListener {
    void onAdFinished(String adId);

    void onAdClicked();
}
