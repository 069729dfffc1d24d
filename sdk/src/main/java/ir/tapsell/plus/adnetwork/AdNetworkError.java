/*
 * Error record naming the network-side zone, the network and a message, with an optional numeric
 * code; Gson maps each field under the name in its annotation.
 */
package ir.tapsell.plus.adnetwork;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.model.AdNetworkEnum;

public class AdNetworkError {

    @SerializedName("adNetworkZoneId")
    private final String adNetworkZoneId;
    @SerializedName("adNetworkEnum")
    private final AdNetworkEnum adNetworkEnum;

    /**
     * Boxed and not final, so it stays null when the three-argument constructor is used. Readers
     * can then tell a missing code from a zero.
     */
    @SerializedName("errorCode")
    private Integer errorCode;

    @SerializedName("errorMessage")
    private final String errorMessage;

    public AdNetworkError(
            String adNetworkZoneId,
            AdNetworkEnum adNetworkEnum,
            String errorMessage
    ) {
        this.adNetworkZoneId = adNetworkZoneId;
        this.adNetworkEnum = adNetworkEnum;
        this.errorMessage = errorMessage;
    }

    public AdNetworkError(
            String adNetworkZoneId,
            AdNetworkEnum adNetworkEnum,
            int errorCode,
            String errorMessage
    ) {
        this.adNetworkZoneId = adNetworkZoneId;
        this.adNetworkEnum = adNetworkEnum;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }

    public AdNetworkEnum getAdNetwork() {
        return adNetworkEnum;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
