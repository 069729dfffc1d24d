package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the app gets for a request or a show event: the response id to show with, and the zone.
 */
public class TapsellPlusAdModel {
    @SerializedName("responseId")
    private final String responseId;
    @SerializedName("zoneId")
    private final String zoneId;

    public TapsellPlusAdModel(String responseId, String zoneId) {
        this.responseId = responseId;
        this.zoneId = zoneId;
    }

    public String getResponseId() {
        return responseId;
    }

    public String getZoneId() {
        return zoneId;
    }
}
