/*
 * Bundles an ad network with an error message and error domain, which Gson writes under the
 * capitalized keys AdNetworks, ErrorMessage and ErrorDomain.
 */
package ir.tapsell.plus.unityModels;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.model.AdNetworks;

public class AdNetworksErrorModel {
    @SerializedName("AdNetworks")
    private AdNetworks adNetworks;
    @SerializedName("ErrorMessage")
    private String errorMessage;
    @SerializedName("ErrorDomain")
    private String errorDomain;

    /**
     * Stores each argument as given, nulls included.
     */
    public AdNetworksErrorModel(AdNetworks adNetworks, String errorMessage, String errorDomain) {
        this.adNetworks = adNetworks;
        this.errorMessage = errorMessage;
        this.errorDomain = errorDomain;
    }
}
