// Stand-in for the ad SDK's ir.tapsell.sdk.utils.GsonHelper: the shared Gson instance.
package ir.tapsell.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHelper {
    private static final Gson GSON = new GsonBuilder().create();

    public static Gson getCustomGson() {
        return GSON;
    }
}
