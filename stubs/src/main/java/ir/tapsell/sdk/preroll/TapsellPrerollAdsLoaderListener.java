// Stand-in for the ad SDK's ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener: told which ads loader a preroll made; one overload per player kind.
package ir.tapsell.sdk.preroll;

import com.google.ads.interactivemedia.v3.api.AdsLoader;

import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

public interface TapsellPrerollAdsLoaderListener {
    default void onAdsLoaderCreated(AdsLoader adsLoader) {
    }

    default void onAdsLoaderCreated(ImaAdsLoader adsLoader) {
    }
}
