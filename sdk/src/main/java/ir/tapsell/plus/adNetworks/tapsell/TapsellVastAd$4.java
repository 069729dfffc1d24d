/*
 * Relays the preroll loader's ImaAdsLoader to the stored VastRequestListener, which is fixed at
 * construction and never replaced since the field is final.
 */
package ir.tapsell.plus.adNetworks.tapsell;

import ir.tapsell.plus.VastRequestListener;
import ir.tapsell.sdk.preroll.TapsellPrerollAdsLoaderListener;
import ir.tapsell.sdk.preroll.ima.ImaAdsLoader;

class TapsellVastAd$4 implements TapsellPrerollAdsLoaderListener {
    TapsellVastAd$4(VastRequestListener vastRequestListener) {
        this.listener = vastRequestListener;
    }

    final VastRequestListener listener;

    public void onAdsLoaderCreated(ImaAdsLoader imaAdsLoader) {
        this.listener.onAdsLoaderCreated(imaAdsLoader);
    }
}
