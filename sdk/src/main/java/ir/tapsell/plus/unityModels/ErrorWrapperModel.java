/*
 * Pairs a zone identifier with an error message, which Gson writes under the keys zoneId and
 * message.
 */
package ir.tapsell.plus.unityModels;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.NoProguard;

public class ErrorWrapperModel implements NoProguard {
    @SerializedName("zoneId")
    public String zoneId;
    @SerializedName("message")
    public String message;

    public ErrorWrapperModel(String zoneId, String message) {
        this.zoneId = zoneId;
        this.message = message;
    }
}
