/*
 * Lazily created, process-wide holder of device and app data. initialize builds a UserInfoBody
 * from the application context and stores the user agent as the device identifier; both stay null
 * until it runs. The app id and user id are cached in memory and saved through PreferencesManager.
 * Each getter loads its value from preferences while the cache is still null.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import ir.tapsell.plus.model.AdNetworksInfo;
import ir.tapsell.plus.model.UserInfoBody;

import java.util.Locale;

public class DataProvider {
    private static DataProvider instance;

    /**
     * Created on the first call and then kept for the rest of the process.
     */
    public static DataProvider getInstance() {
        if (instance == null) {
            TapsellLog.debug(false, "DataProvider", "make instance");
            instance = new DataProvider();
        }
        return instance;
    }

    public UserInfoBody userInfo;
    public AdNetworksInfo adNetworks = new AdNetworksInfo();
    private String deviceIdentifier;
    private String appId;
    private String userId;

    public void initialize(Context context) {
        // Uses the application context, so the built info does not hold on to the caller's
        // Activity.
        userInfo = buildUserInfo(context.getApplicationContext());
        deviceIdentifier = UserAgentUtils.getUserAgent();
    }

    /**
     * The first call reads PREF_APP_ID and later calls return the cache. If preferences hold
     * nothing, the cache stays null and every call reads them again.
     */
    public String getAppId() {
        if (appId == null) {
            appId = PreferencesManager.getInstance().getString("PREF_APP_ID");
        }
        return appId;
    }

    /**
     * Rejects null or empty input with a RuntimeException before touching the cache or
     * preferences, so a bad value never replaces the stored one.
     */
    public void setAppId(String appId) {
        if (appId == null) {
            throw new RuntimeException("appId should not be null");
        }
        if (appId.isEmpty()) {
            throw new RuntimeException("appId should not be empty");
        }
        this.appId = appId;
        PreferencesManager.getInstance().putString("PREF_APP_ID", appId);
    }

    public String getUserId() {
        if (userId == null) {
            userId = PreferencesManager.getInstance().getString("PREF_USER_ID");
        }
        return userId;
    }

    /**
     * Unlike setAppId there is no check here. A null is cached as null, so the next getUserId
     * falls back to preferences.
     */
    public void setUserId(String userId) {
        this.userId = userId;
        PreferencesManager.getInstance().putString("PREF_USER_ID", userId);
    }

    private UserInfoBody buildUserInfo(Context context) {
        UserInfoBody userInfoBody = new UserInfoBody();
        userInfoBody.androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        userInfoBody.deviceOs = "android";
        // Always set to "unity", whatever the caller is.
        userInfoBody.developmentPlatform = "unity";
        PackageInfo packageInfo = null;
        // A failed package lookup is swallowed, and the version fields then keep their defaults (0
        // and null).
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable ignored) {
        }
        if (packageInfo != null) {
            userInfoBody.appVersionCode = packageInfo.versionCode;
            userInfoBody.appVersionName = packageInfo.versionName;
        }
        userInfoBody.deviceManufacturer = Build.MANUFACTURER;
        userInfoBody.deviceBrand = Build.BRAND;
        userInfoBody.deviceModel = Build.MODEL;
        userInfoBody.packageName = context.getPackageName();
        // getDisplayLanguage gives a readable name in the default locale, such as "English", not a
        // language code.
        userInfoBody.deviceLanguage = Locale.getDefault().getDisplayLanguage();
        userInfoBody.deviceOsVersion = Build.VERSION.SDK_INT;
        return userInfoBody;
    }

    public String getDeviceIdentifier() {
        return deviceIdentifier;
    }
}
