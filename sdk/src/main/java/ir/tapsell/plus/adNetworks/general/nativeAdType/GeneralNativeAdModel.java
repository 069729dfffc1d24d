package ir.tapsell.plus.adNetworks.general.nativeAdType;

import ir.tapsell.plus.NoProguard;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * A shown native ad's fields for a host that draws the ad itself, tagged with the network that
 * served it.
 */
public class GeneralNativeAdModel extends AdNetworkEvent implements NoProguard {
    private final AdNetworkEnum adNetwork;

    public GeneralNativeAdModel(String adNetworkZoneId, AdNetworkEnum adNetwork) {
        super(adNetworkZoneId);
        this.adNetwork = adNetwork;
    }
}
