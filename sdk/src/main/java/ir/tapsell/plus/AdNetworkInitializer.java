/*
 * Starts the process's ad networks from a list the server supplies. Construction starts the
 * TAPSELL network with the app id, then starts each network in the list cached in PrefStore, then
 * asks WebServices for a fresh list. A fetched list is written back to the cache and its user id
 * is handed to ConfigHolder. It starts networks only when no cached list was loaded, so a cached
 * list wins for the life of the instance. Only one instance is built, and app ids passed to later
 * getInstance calls are ignored.
 */
package ir.tapsell.plus;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkListModel;
import ir.tapsell.plus.model.AdNetworkModel;
import ir.tapsell.plus.model.AdNetworkParamsModel;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.network.ResponseWithErrorHandling;
import ir.tapsell.plus.network.WebServices;

import okhttp3.Call;

public class AdNetworkInitializer {
    /**
     * Built once under the class lock in initInstance and never replaced.
     */
    private static AdNetworkInitializer instance;
    private final Context context;
    /**
     * Result of loadFromCache. It is null when nothing usable was cached, which tells
     * onAdNetworksReceived that it must start the fetched networks itself.
     */
    private AdNetworkListModel cachedAdNetworkList;

    /**
     * loadFromCache must run before fetchAdNetworks, so cachedAdNetworkList is already settled
     * when a response is handled.
     */
    private AdNetworkInitializer(Context context, String appId) {
        this.context = context;
        initTapsell(appId);
        loadFromCache(appId);
        fetchAdNetworks(appId);
    }

    public static AdNetworkInitializer getInstance(Context context, String appId) {
        // Fast path without locking. initInstance checks again under the lock, so two first
        // callers still build only one instance.
        if (instance == null) {
            initInstance(context, appId);
        }

        return instance;
    }

    private static synchronized void initInstance(Context context, String appId) {
        if (instance == null) {
            instance = new AdNetworkInitializer(context, appId);
        }
    }

    private void loadFromCache(final String appId) {
        Logger.log(false, "InitAdNetworks", "load from cache");
        // Reads the JSON that saveToCache writes under the same key.
        String json = PrefStore.getInstance()
                .getString("PREF_AD_NETWORK_CONFIG");
        try {
            // A missing or malformed cache leaves cachedAdNetworkList null, so only the fetched
            // list can start networks.
            cachedAdNetworkList = new Gson().fromJson(json, AdNetworkListModel.class);
        } catch (Exception e) {
            // a broken cache is ignored
        }
        if (cachedAdNetworkList != null) {
            initAdNetworks(cachedAdNetworkList, appId);
        }
    }

    private void fetchAdNetworks(final String appId) {
        Logger.log(false, "InitAdNetworks", "get ad networks");
        // Only a successful response is handled. Error responses and request failures are dropped,
        // which leaves whatever the cache started.
        WebServices.getAdNetworkList(appId, new ResponseWithErrorHandling<AdNetworkListModel, DefaultErrorModel>() {
            @Override
            public void onResponseRequest(Call call, AdNetworkListModel adNetworkList) {
                onAdNetworksReceived(adNetworkList, appId);
            }

            @Override
            public void onErrorRequest(Call call, DefaultErrorModel errorResponse) {

            }

            @Override
            public void onFailureRequest(Call call, Throwable t) {

            }
        });
    }

    private void onAdNetworksReceived(AdNetworkListModel adNetworkListModel, String appId) {
        // The server response can set the log level to DEBUG.
        if (adNetworkListModel.isDebugMode()) {
            TapsellPlusManager.setDebugMode(Log.DEBUG);
        }
        // Saved even when the cached list already started networks, so the next construction reads
        // this newer list.
        saveToCache(adNetworkListModel);
        ConfigHolder.getInstance().setUserId(adNetworkListModel.getUserId());
        // The cached list already started its networks in loadFromCache, and starting the fetched
        // ones as well would start networks a second time.
        if (cachedAdNetworkList == null) {
            initAdNetworks(adNetworkListModel, appId);
        }
    }

    private void saveToCache(AdNetworkListModel adNetworkListModel) {
        try {
            PrefStore.getInstance()
                    .putString("PREF_AD_NETWORK_CONFIG",
                            new Gson().toJson(adNetworkListModel));
        } catch (Exception e) {
        }
    }

    /**
     * initTapsell runs again so TAPSELL is set up with the app id whatever the list holds. Each
     * entry then goes to AdNetworkManager under its own enum, together with its model.
     */
    private void initAdNetworks(AdNetworkListModel adNetworkList, String appId) {
        Logger.log(false, "InitAdNetworks", "on ad network response " + adNetworkList.getAdNets().size());
        initTapsell(appId);
        for (AdNetworkModel adNetworkModel : adNetworkList.getAdNets()) {
            TapsellPlusManager.getAdNetworkManager()
                    .initAdNetwork(context, adNetworkModel.getAdNetwork(), adNetworkModel);
        }
    }

    private void initTapsell(String appId) {
        Logger.log(false, "InitAdNetworks", "initTapsell");
        // The model carries only the caller's app id, and its other parameter is left blank.
        AdNetworkModel tapsellModel = new AdNetworkModel(AdNetworkEnum.TAPSELL, new AdNetworkParamsModel(appId, ""));
        TapsellPlusManager.getAdNetworkManager().initAdNetwork(context, AdNetworkEnum.TAPSELL, tapsellModel);
    }
}
