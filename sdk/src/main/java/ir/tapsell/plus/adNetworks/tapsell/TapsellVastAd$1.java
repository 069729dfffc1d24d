/*
 * Adapts the preroll loader's callback to a VastRequestListener, passing each created IMA
 * AdsLoader straight through to the listener supplied when the adapter is built.
 */
package ir.tapsell.plus.adNetworks.tapsell;

import com.google.ads.interactivemedia.v3.api.AdsLoader;

import ir.tapsell.plus.VastRequestListener;
import ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener;

class TapsellVastAd$1 implements TapsellPrerollAdsLoaderListener {
    TapsellVastAd$1(VastRequestListener vastRequestListener) {
        this.listener = vastRequestListener;
    }

    final VastRequestListener listener;

    public void onAdsLoaderCreated(AdsLoader adsLoader) {
        this.listener.onAdsLoaderCreated(adsLoader);
    }
}
