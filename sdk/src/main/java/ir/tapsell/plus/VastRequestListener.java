/*
 * Receives IMA ad events and errors for a VAST request. Two optional no-op hooks receive whichever
 * loader is created, IMA's AdsLoader or the SDK's ImaAdsLoader.
 */
package ir.tapsell.plus;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;

import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

public interface VastRequestListener extends NoProguard {
    default void onAdsLoaderCreated(AdsLoader adsLoader) {
    }

    default void onAdsLoaderCreated(ImaAdsLoader adsLoader) {
    }

    void onAdEvent(AdEvent adEvent);

    void onAdError(AdErrorEvent adErrorEvent);
}
