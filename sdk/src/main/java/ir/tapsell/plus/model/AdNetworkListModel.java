package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The server's answer at start: the networks to start, the user id, and whether to log.
 */
public class AdNetworkListModel {
    @SerializedName("adNets")
    private List<AdNetworkModel> adNets;
    @SerializedName("debugMode")
    private boolean debugMode;
    @SerializedName("userId")
    private String userId;

    /**
     * Never null; a missing list reads as empty.
     */
    public List<AdNetworkModel> getAdNets() {
        if (adNets == null) {
            return new ArrayList<>();
        }
        return adNets;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public String getUserId() {
        return userId;
    }
}
