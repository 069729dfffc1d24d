/*
 * Adds the ViewGroup a standard banner is shown in to the common show parameters, copying every
 * base value from an existing instance.
 */
package ir.tapsell.plus.model.show;

import android.view.ViewGroup;

public class AdNetworkStandardShowParams extends AdNetworkShowParams {
    private final ViewGroup adContainer;

    public AdNetworkStandardShowParams(AdNetworkShowParams adNetworkShowParams, ViewGroup adContainer) {
        super(adNetworkShowParams);
        this.adContainer = adContainer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }


}
