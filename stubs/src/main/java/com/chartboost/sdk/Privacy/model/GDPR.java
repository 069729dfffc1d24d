// Stand-in for Chartboost's GDPR consent value handed to Chartboost.addDataUseConsent.
package com.chartboost.sdk.Privacy.model;

public class GDPR {
    public GDPR(GDPR_CONSENT consent) {
    }

    public enum GDPR_CONSENT {
        BEHAVIORAL,
        NON_BEHAVIORAL
    }
}
