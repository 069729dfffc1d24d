package ir.tapsell.plus.config;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.ThreadUtils;

/**
 * Process-wide ids: the app id, the user id the server gives, each network's ids and the
 * advertising id. The network ids are one object, whichever of the three field names is read.
 */
public class ConfigHolder {
    private static ConfigHolder instance;

    public final NetworkIds adNetworkConfig = new NetworkIds();
    public final NetworkIds config = adNetworkConfig;
    public final NetworkIds appConfig = adNetworkConfig;

    /**
     * The device facts sent with the network list request.
     */
    public final DeviceInfo adNetworkListRequest = new DeviceInfo();

    private String appId;
    private String userId;
    private volatile String advertisingId;

    public static synchronized ConfigHolder getInstance() {
        if (instance == null) {
            instance = new ConfigHolder();
        }
        return instance;
    }

    /**
     * Reads the advertising id in the background, since Play services blocks while it answers.
     * Until it has answered, or when it cannot, the id stays null.
     */
    public void init(Context context) {
        final Context appContext = context.getApplicationContext();
        ThreadUtils.runInBackground(() -> {
            try {
                advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(appContext).getId();
            } catch (Exception e) {
                // no Play services: the id stays unknown
            }
        });
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /**
     * Empty until the server has given one, as it is sent in a header.
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    public DeviceInfo getDeviceInfo() {
        return adNetworkListRequest;
    }

    /**
     * Ids of the ad networks, written when each network starts and read by its adapter.
     */
    public static class NetworkIds {
        public String tapsellId;
        public String unityAdId;
        public String adMobId;
        public String chartBoostId;
        public String chartBoostSig;
        public String adColonyId;
        public String facebookId;
        public String appLovinId;
        public String vungleId;
        public String mintegralId;
        public String mintegralKey;
    }

    public static class DeviceInfo {
        @SerializedName("model")
        private final String model = Build.MODEL;
        @SerializedName("osVersion")
        private final String osVersion = Build.VERSION.RELEASE;

        public String getModel() {
            return model;
        }

        public String getOsVersion() {
            return osVersion;
        }
    }
}
