// Stand-in for Chartboost's CBError: why caching or showing an ad failed.
package com.chartboost.sdk.Model;

public class CBError {
    private CBError() {
    }

    public enum CBImpressionError {
        SESSION_NOT_STARTED,
        INVALID_LOCATION,
        NO_AD_FOUND
    }
}
