// Stand-in for AppLovin's AppLovinPrivacySettings: the stand-in serves no personalised ads, so consent changes nothing.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinPrivacySettings {
    private AppLovinPrivacySettings() {
    }

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
    }
}
