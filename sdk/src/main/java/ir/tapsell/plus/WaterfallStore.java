/*
 * Keeps each zone's waterfall configuration in a memory map, backed by JSON in preferences.
 * getWaterfallMode starts an asynchronous fetch on every call and meanwhile answers from memory or
 * the cache. A fetched model replaces both copies when it arrives, so it only affects later
 * requests. getZoneModel and getZones also fall back to the cache, while getWaterfall and
 * getTimeout read memory only.
 */
package ir.tapsell.plus;

import com.google.gson.Gson;

import ir.tapsell.plus.api.ApiCallback;
import ir.tapsell.plus.api.ApiClient;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.WaterfallAvailable;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.ZoneModel;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;

public class WaterfallStore {

    private static WaterfallStore instance;

    /**
     * Keyed by zone id; filled by fetch results and by cache loads.
     */
    private HashMap<String, WaterfallModel> waterfalls = new HashMap<>();

    public static WaterfallStore getInstance() {
        if (instance == null) {
            TapsellLog.debug(false, "WaterfallStore", "make instance");
            instance = new WaterfallStore();
        }
        return instance;
    }

    private WaterfallStore() {
    }

    WaterfallAvailable getWaterfallMode(final String zoneId) {
        TapsellLog.debug(false, "WaterfallStore", "get waterfall mode");
        // The fetch runs in the background, so the answer below comes from data already held.
        updateWaterfall(zoneId);
        WaterfallModel waterfallModel = waterfalls.get(zoneId);
        if (waterfallModel == null) {
            waterfallModel = loadWaterfallFromCache(zoneId);
        }

        // No model at all means Tapsell-only mode; a model with an empty list means no ad at all.
        if (waterfallModel == null) {
            TapsellLog.debug(false, "WaterfallStore", "waterfall mode is tapsell");
            return WaterfallAvailable.TAPSELL;
        }

        if (waterfallModel.getWaterfall().size() == 0) {
            TapsellLog.debug(false, "WaterfallStore", "waterfall mode is none");
            return WaterfallAvailable.NONE;
        }

        TapsellLog.debug(false, "WaterfallStore", "waterfall mode is waterfall");
        return WaterfallAvailable.WATERFALL;
    }

    ZoneModel getZoneModel(String zoneId, int step) {
        TapsellLog.debug(false, "WaterfallStore", "get zone model " + step);
        WaterfallModel waterfallModel = waterfalls.get(zoneId);
        if (waterfallModel == null) {
            waterfallModel = loadWaterfallFromCache(zoneId);
        }

        if (waterfallModel == null) {
            TapsellLog.debug(false, "WaterfallStore", "null zone model");
            return null;
        }

        if (waterfallModel.getWaterfall().size() == 0) {
            TapsellLog.debug(false, "WaterfallStore", "waterfall size is zero");
            return null;
        }

        // The step indexes the list directly; step 0 is the primary network.
        return waterfallModel.getWaterfall().get(step);
    }

    List<ZoneModel> getZones(String zoneId) {
        WaterfallModel waterfallModel = waterfalls.get(zoneId);
        if (waterfallModel == null) {
            waterfallModel = loadWaterfallFromCache(zoneId);
        }

        if (waterfallModel == null) {
            return null;
        }

        return waterfallModel.getWaterfall();
    }

    public WaterfallModel getWaterfall(String zoneId) {
        return waterfalls.get(zoneId);
    }

    public long getTimeout(String zoneId) {
        // For example, a timeout of 1500 is ignored and 10000 is returned, while 5000 is used as
        // is. A zone with no model in memory also gets 10000.
        WaterfallModel waterfallModel = waterfalls.get(zoneId);
        if (waterfallModel != null) {
            long timeout = waterfallModel.getTimeout();
            if (timeout >= 2000) {
                return timeout;
            }
        }
        return 10000L;
    }

    private void updateWaterfall(final String zoneId) {
        TapsellLog.debug(false, "WaterfallStore", "update waterFall");
        ApiClient.fetchWaterfall(DataProvider.getInstance().getAppId(), zoneId, new ApiCallback() {
            @Override
            public void onSuccess(Call call, Object response) {
                // The response is cast to WaterfallModel without a check.
                saveWaterfall(zoneId, (WaterfallModel) response);
            }

            @Override
            public void onError(Call call, Object error) {
                logWaterfallError(((DefaultErrorModel) error).getName());
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                logWaterfallError(t.getMessage());
            }
        });
    }

    private void saveWaterfall(String zoneId, WaterfallModel waterfallModel) {
        TapsellLog.debug(false, "WaterfallStore", "waterfall is ready");
        waterfalls.put(zoneId, waterfallModel);
        // The memory copy is already stored, so a failure to persist is ignored and affects only
        // the next process start.
        try {
            PreferencesManager.getInstance().putString(zoneId,
                    new Gson().toJson(waterfallModel));
        } catch (Exception ignored) {
        }
    }

    private void logWaterfallError(String error) {
        TapsellLog.error("WaterfallStore", "can't get waterfall: " + error);
    }

    private WaterfallModel loadWaterfallFromCache(String zoneId) {
        try {
            TapsellLog.debug(false, "WaterfallStore", "load from cache");
            String json = PreferencesManager.getInstance().getString(zoneId);
            // Any exception while reading or parsing yields null; a successful load is put in
            // memory so later reads skip preferences.
            WaterfallModel model = new Gson().fromJson(json, WaterfallModel.class);
            waterfalls.put(zoneId, model);
            return model;
        } catch (Exception e) {
            return null;
        }
    }
}
