// Stand-in for the AppLovin SDK instance: made for an SDK key, initialized by initializeSdk; its ad service fills zones.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    private final AppLovinAdService adService = new AppLovinAdService(this);
    volatile boolean initialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    /** The instance made by the keyed getInstance, or null before it. */
    public static synchronized AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public void initializeSdk() {
        initialized = true;
    }

    public AppLovinAdService getAdService() {
        return adService;
    }
}
