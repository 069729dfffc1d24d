package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

/**
 * One network of the list the server gives at start, with its ids.
 */
public class AdNetworkModel {
    @SerializedName("adNetwork")
    private AdNetworkEnum adNetwork;
    @SerializedName("params")
    private AdNetworkParamsModel params;

    public AdNetworkModel(AdNetworkEnum adNetwork, AdNetworkParamsModel params) {
        this.adNetwork = adNetwork;
        this.params = params;
    }

    /**
     * A name the SDK does not know reads as UNKNOWN, never null.
     */
    public AdNetworkEnum getAdNetwork() {
        if (adNetwork == null) {
            return AdNetworkEnum.UNKNOWN;
        }
        return adNetwork;
    }

    public AdNetworkParamsModel getParams() {
        return params;
    }
}
