/*
 * Receives load results for a network's zones: only onError must be implemented, while onAdLoaded
 * and onAdShown default to doing nothing.
 */
package ir.tapsell.plus.adnetwork;

import ir.tapsell.plus.model.AdNetworkEnum;

public abstract class AdNetworkListener {

    public abstract void onError(AdNetworkError adNetworkError);

    public void onAdLoaded(AdNetworkEnum adNetwork, String adNetworkZoneId, String zoneLocalId) {
    }

    public void onAdShown(AdNetworkEnum adNetwork, String adNetworkZoneId, String zoneLocalId) {
    }

}
