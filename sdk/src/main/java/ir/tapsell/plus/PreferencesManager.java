/*
 * Lazily created singleton around the private "tapsellPlusPreferences" SharedPreferences, storing
 * string values only.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesManager {

    private SharedPreferences preferences;

    private static PreferencesManager instance = null;

    public static PreferencesManager getInstance() {
        if (instance == null) {
            TapsellLog.debug(false, "PreferencesManager", "make instance");
            instance = new PreferencesManager();
        }
        return instance;
    }

    /**
     * Must run before any getString or putString call, or getPreferences throws.
     */
    void init(Context context) {
        preferences = context.getSharedPreferences("tapsellPlusPreferences", Context.MODE_PRIVATE);
    }

    private SharedPreferences getPreferences() {
        if (preferences != null) {
            return preferences;
        }
        throw new RuntimeException("pref in null");
    }

    public String getString(String key) {
        // A key that was never written reads as an empty string, not null.
        return getPreferences().getString(key, "");
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        // apply() queues the disk write asynchronously, but the new value is visible to later
        // reads in this process at once.
        editor.apply();
    }
}
