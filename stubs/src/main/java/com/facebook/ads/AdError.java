// Stand-in for Audience Network's AdError: a code and a message.
package com.facebook.ads;

public class AdError {
    static final int NOT_INITIALIZED = 1;
    static final int INVALID_PLACEMENT = 2;

    private final int errorCode;
    private final String errorMessage;

    AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /** The error of a load before initialization or for an empty placement; null when it fills. */
    static AdError checkLoad(String placementId) {
        if (!AudienceNetworkAds.isInitialized()) {
            return new AdError(NOT_INITIALIZED, "Audience Network is not initialized");
        }
        if (placementId == null || placementId.isEmpty()) {
            return new AdError(INVALID_PLACEMENT, "Empty placement id");
        }
        return null;
    }
}
