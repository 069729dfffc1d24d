package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

/**
 * An AdMob native fill for a host that loads AdMob itself: it carries the AdMob unit id.
 */
public class AdMobNativeAdModel extends TapsellPlusAdModel {
    @SerializedName("adNetworkZoneId")
    private final String adNetworkZoneId;

    public AdMobNativeAdModel(String responseId, String zoneId, String adNetworkZoneId) {
        super(responseId, zoneId);
        this.adNetworkZoneId = adNetworkZoneId;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }
}
