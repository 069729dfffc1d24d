/*
 * Keeps one process-wide instance that sets up the Tapsell network for a zone and then every ad
 * network in a config list. The constructor runs three steps in order: Tapsell is initialized, a
 * list cached as JSON in preferences is applied if it parses, and a fresh list is requested from
 * the server. A fetched list is always cached and its user id stored. Its networks are initialized
 * only when no cached list was loaded; otherwise it is applied only when a later construction
 * reads it back from cache.
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.gson.Gson;

import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkListModel;
import ir.tapsell.plus.model.AdNetworkModel;
import ir.tapsell.plus.model.AdNetworkParamsModel;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.network.ErrorReporter;
import ir.tapsell.plus.network.LocationResponseCallback;

import okhttp3.Call;

public class AdNetworkInitializer {
    private static AdNetworkInitializer instance;
    private final Context context;
    private AdNetworkListModel adNetworkList;

    private AdNetworkInitializer(final Context context, final String zoneId) {
        this.context = context;
        initTapsell(zoneId);
        loadFromCache(zoneId);
        fetchAdNetworks(zoneId);
    }

    /**
     * Only the first call's context and zone id are used; later calls return the existing instance
     * and ignore their arguments.
     */
    public static AdNetworkInitializer getInstance(Context context, String zoneId) {
        if (instance == null) {
            createInstance(context, zoneId);
        }
        return instance;
    }

    private synchronized static void createInstance(Context context, String zoneId) {
        if (instance == null) {
            instance = new AdNetworkInitializer(context, zoneId);
        }
    }

    /**
     * A missing entry or unparsable JSON leaves adNetworkList null, so onNetworkListReceived later
     * applies the fetched list instead.
     */
    private void loadFromCache(final String zoneId) {
        Logger.debugTagged(false, "InitAdNetworks", "load from cache");
        String cachedJson = PrefStore.getInstance().getString("PREF_AD_NETWORK_CONFIG");
        try {
            this.adNetworkList = new Gson().fromJson(cachedJson, AdNetworkListModel.class);
        } catch (Exception ignore) {
        }
        if (this.adNetworkList != null) {
            initAdNetworks(this.adNetworkList, zoneId);
        }
    }

    private void fetchAdNetworks(final String zoneId) {
        Logger.debugTagged(false, "InitAdNetworks", "get ad networks");
        ErrorReporter.getAdNetworks(zoneId, new LocationResponseCallback<AdNetworkListModel, DefaultErrorModel>() {
            @Override
            public void onSuccess(Call call, AdNetworkListModel response) {
                onNetworkListReceived(response, zoneId);
            }

            // Server errors and transport failures are dropped, so only Tapsell and any cached
            // list end up initialized.
            @Override
            public void onError(Call call, DefaultErrorModel error) {
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
            }
        });
    }

    private void onNetworkListReceived(AdNetworkListModel response, String zoneId) {
        if (response.isDebugMode())
            TapsellPlusManager.setLogLevel(3);

        // Caching happens before the null check, so every successful fetch replaces the stored
        // config even when the cached one was already applied.
        saveToCache(response);
        ConfigHolder.getInstance().setUserId(response.getUserId());

        if (adNetworkList == null) {
            initAdNetworks(response, zoneId);
        }
    }

    private void saveToCache(AdNetworkListModel response) {
        try {
            PrefStore.getInstance().putString("PREF_AD_NETWORK_CONFIG", new Gson().toJson(response));
        } catch (Exception ignore) {
        }
    }

    /**
     * Each network is initialized with its own model, keyed by the enum that model reports.
     */
    private void initAdNetworks(final AdNetworkListModel response, final String zoneId) {
        Logger.debugTagged(false, "InitAdNetworks", "on ad network response " + response.getAdNets().size());
        // Tapsell is set up again here, so a construction that applies a list initializes Tapsell
        // twice.
        initTapsell(zoneId);
        for (AdNetworkModel adNetworkModel : response.getAdNets()) {
            TapsellPlusManager.getInstance().initAdNetwork(context, adNetworkModel.getAdNetwork(), adNetworkModel);
        }
    }

    private void initTapsell(String zoneId) {
        Logger.debugTagged(false, "InitAdNetworks", "initTapsell");
        TapsellPlusManager.getInstance().initAdNetwork(context, AdNetworkEnum.TAPSELL, new AdNetworkModel(AdNetworkEnum.TAPSELL, new AdNetworkParamsModel(zoneId, "")));
    }
}
