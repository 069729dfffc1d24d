/*
 * Receives show-time events for an ad: shown, closed, clicked, rewarded, native ad shown with its
 * model, or failed with an error.
 */
package ir.tapsell.plus.adnetwork;

import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAdModel;

public interface ShowCallback {
    void onAdShown(AdNetworkEvent adNetworkEvent);

    void onAdClosed(AdNetworkEvent adNetworkEvent);

    void onAdClicked(AdNetworkEvent adNetworkEvent);

    void onAdRewarded(AdNetworkEvent adNetworkEvent);

    void onNativeAdShown(GeneralNativeAdModel nativeAdModel);

    void onAdFailed(AdNetworkError adNetworkError);
}
