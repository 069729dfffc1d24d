package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

/**
 * A network's ids: its app id, and the signature (Chartboost) or key (Mintegral) some need.
 */
public class AdNetworkParamsModel {
    @SerializedName("id")
    private String id;
    @SerializedName("signature")
    private String signature;
    @SerializedName("key")
    private String key;

    public AdNetworkParamsModel(String id, String signature) {
        this.id = id;
        this.signature = signature;
    }

    public String getId() {
        return id;
    }

    public String getSignature() {
        return signature;
    }

    public String getKey() {
        return key;
    }
}
