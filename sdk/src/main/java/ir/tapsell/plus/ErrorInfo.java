/*
 * Zone id and message pair that Gson serializes as the error payload sent to Unity.
 */
package ir.tapsell.plus;

import com.google.gson.annotations.SerializedName;

class ErrorInfo {
    @SerializedName("zoneId")
    public String zoneId;
    @SerializedName("message")
    public String message;

    public ErrorInfo(String _zoneId, String _message) {
        zoneId = _zoneId;
        message = _message;
    }
}
