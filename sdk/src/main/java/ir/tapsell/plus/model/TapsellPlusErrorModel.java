/*
 * An error result for the app: the response and zone ids of TapsellPlusAdModel plus a message,
 * which Gson serializes under errorMessage.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

public class TapsellPlusErrorModel extends TapsellPlusAdModel {
    @SerializedName("errorMessage")
    private final String errorMessage;

    public TapsellPlusErrorModel(String responseId, String zoneId, String errorMessage) {
        super(responseId, zoneId);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
