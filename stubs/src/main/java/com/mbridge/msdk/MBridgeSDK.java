// Stand-in for Mintegral's MBridgeSDK: remembers the app id it was initialized with; its handlers and banners load nothing before that.
package com.mbridge.msdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private static final String APP_ID = "appId";
    private static final String APP_KEY = "appKey";

    private volatile String appId;

    public Map<String, String> getMBConfigurationMap(String appId, String appKey) {
        Map<String, String> configuration = new HashMap<>();
        configuration.put(APP_ID, appId);
        configuration.put(APP_KEY, appKey);
        return configuration;
    }

    /**
     * Accepted and not used: the stand-in serves the same ads whatever the consent.
     */
    public void setConsentStatus(Context context, int status) {
    }

    public void init(Map<String, String> configuration, Context context, SDKInitStatusListener listener) {
        String id = configuration == null ? null : configuration.get(APP_ID);
        String key = configuration == null ? null : configuration.get(APP_KEY);
        final boolean valid = !TextUtils.isEmpty(id) && !TextUtils.isEmpty(key);
        if (valid) {
            appId = id;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (valid) listener.onInitSuccess();
            else listener.onInitFail("App id and app key are required");
        });
    }

    /**
     * Stand-in state for the handlers and banners: why a load of this unit must fail, or null
     * when it may fill.
     */
    public String checkLoad(String unitId) {
        if (appId == null) return "SDK is not initialized";
        if (TextUtils.isEmpty(unitId)) return "Unit id is empty";
        return null;
    }
}
