/*
 * Singleton wrapper over a private SharedPreferences file, with typed getters and setters plus
 * storage of the SDK configuration as JSON and a 15-minute expiry timestamp for it.
 * initialize(Context) must run before any read or write, since getPreferences throws a
 * RuntimeException until the preferences are set. Writes use apply, so the in-memory values change
 * at once and the disk commit happens asynchronously.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.SharedPreferences;

import ir.tapsell.plus.model.SdkConfigurationModel;
import ir.tapsell.sdk.utils.GsonHelper;

import java.util.concurrent.TimeUnit;

public class PrefStore {

    private static PrefStore instance;
    private SharedPreferences preferences;
    private final boolean enabled = true;
    private final String emptyValue = "";

    private static final String TAG = "PreferencesManager";

    public PrefStore() {
    }


    /**
     * Get instance of this class with {@link PrefStore#getInstance()}
     * you can set editor values.
     */
    public static PrefStore getInstance() {
        // The unlocked null check skips synchronization after the first call; createInstance
        // checks again under the class lock, so two racing first calls build one instance.
        if (instance == null)
            createInstance();
        return instance;
    }

    /**
     * create instance as synchronized method to access in other threads
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            Logger.log(false, TAG, "make instance");
            instance = new PrefStore();
        }
    }

    private SharedPreferences getPreferences() {
        if (preferences != null)
            return preferences;
        else
            throw new RuntimeException("pref in null");
    }

    public void initialize(Context context) {
        preferences = context.getSharedPreferences("tapsellPlusPreferences", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public int getInt(String key) {
        return getPreferences().getInt(key, 0);
    }

    public long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public String getString(String key) {
        // A missing key yields the empty emptyValue string, not null.
        return getPreferences().getString(key, emptyValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    private static final String configKey = "tapsell-plus-configuration-key";

    public SdkConfigurationModel loadSdkConfiguration(){
        // Parses the stored JSON with the SDK's custom Gson; if parsing yields null, a default
        // with an empty Sentry URL and stack traces enabled is returned, so this method never
        // returns null.
        SdkConfigurationModel configModel = GsonHelper.getCustomGson().fromJson(getString(configKey), SdkConfigurationModel.class);
        if (configModel == null) {
            configModel = new SdkConfigurationModel();
            configModel.setSentryURL("");
            configModel.setStackTraceEnabled(true);
        }
        return configModel;
    }

    public void saveSdkConfiguration(SdkConfigurationModel configModel){
        putString(configKey , GsonHelper.getCustomGson().toJson(configModel));
    }

    private static final String configExpireKey = "config-expire";
    private final static Long expireDuration = TimeUnit.MINUTES.toMillis(15);

    public void setConfigExpiry() {
        // Saved at time t, the configuration counts as fresh until t + 900000 ms.
        putLong(configExpireKey, System.currentTimeMillis() + expireDuration);
    }

    public boolean isConfigExpired(){
        Long now = System.currentTimeMillis();
        // With no stored expiry the default is now itself, and now <= now is true, so an unset
        // expiry reads as expired; a value exactly equal to now does too.
        return getLong(configExpireKey, now) <= now;
    }

}
