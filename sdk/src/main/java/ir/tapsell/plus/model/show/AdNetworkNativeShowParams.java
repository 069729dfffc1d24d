/*
 * Extends the common show parameters with the AdHolder for the native path, copying every base
 * value from an existing instance.
 */
package ir.tapsell.plus.model.show;

import ir.tapsell.plus.AdHolder;

public class AdNetworkNativeShowParams extends AdNetworkShowParams {
    private final AdHolder adHolder;

    public AdNetworkNativeShowParams(AdNetworkShowParams adNetworkShowParams, AdHolder adHolder) {
        super(adNetworkShowParams);
        this.adHolder = adHolder;
    }

    public AdHolder getAdHolder() {
        return adHolder;
    }
}
