/*
 * Sets up the ad networks for one app id, once per process. Construction first registers the
 * Tapsell network, then replays the ad network list cached in preferences, then starts a fetch of
 * a fresh list from the web service. A fetched list is always cached and its user id stored. It
 * only drives network setup when no cached list was loaded, so in that case a newer list takes
 * effect on a later run. Every network is initialized through the shared handler from
 * TapsellPlusManager.getAdRequestHandler().
 */
package ir.tapsell.plus;

import android.content.Context;

import com.google.gson.Gson;

import ir.tapsell.plus.config.AppConfigManager;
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
     * Built by the first getInstance call; later calls return it and ignore their context and
     * appId.
     */
    private static AdNetworkInitializer instance;
    private final Context context;
    /**
     * The list read from the cache. It stays null when nothing was cached or the JSON could not be
     * parsed, and onAdNetworksLoaded relies on that null to decide whether the fetched list must
     * be used.
     */
    private AdNetworkListModel adNetworkList;

    private AdNetworkInitializer(Context context, String appId) {
        this.context = context;
        initTapsellNetwork(appId);
        // The cache is read before the fetch starts, so this field is already settled when the
        // request goes out.
        loadCachedAdNetworks(appId);
        fetchAdNetworks(appId);
    }

    /**
     * The second null check inside the synchronized createInstance stops a second construction
     * when two callers both see null here.
     */
    public static AdNetworkInitializer getInstance(Context context, String appId) {
        if (instance == null)
            AdNetworkInitializer.createInstance(context, appId);
        return instance;
    }

    private synchronized static void createInstance(Context context, String appId) {
        if (instance == null)
            instance = new AdNetworkInitializer(context, appId);
    }


    private void loadCachedAdNetworks(String appId) {
        DebugLogger.log(false, "InitAdNetworks", "load from cache");
        String adNetworkListStr = PreferenceStore.getInstance().getString("PREF_AD_NETWORK_CONFIG");
        try {
            // Gson returns null for a null string, and malformed JSON throws, which leaves the
            // field null.
            adNetworkList = new Gson().fromJson(adNetworkListStr, AdNetworkListModel.class);
        } catch (Exception e) {
            // a malformed cache is ignored
        }
        if (adNetworkList != null)
            initAdNetworks(adNetworkList, appId);
    }

    private void fetchAdNetworks(String appId) {
        DebugLogger.log(false, "InitAdNetworks", "get ad networks");
        WebServices.getAdNetworkList(appId, new ResponseWithErrorHandling() {
            public void handleAdNetworkList(Call call, AdNetworkListModel adNetworkListModel) {
                onAdNetworksLoaded(adNetworkListModel, appId);
            }

            public void handleDefaultError(Call call, DefaultErrorModel errorModel) {

            }

            @Override
            public void onFailureRequest(Call call, Throwable t) {

            }

            @Override
            public void onErrorRequest(Call call, Object error) {
                handleDefaultError(call, (DefaultErrorModel) error);
            }

            @Override
            public void onResponseRequest(Call call, Object response) {
                handleAdNetworkList(call, (AdNetworkListModel) response);
            }
        });
    }


    private void onAdNetworksLoaded(AdNetworkListModel adNetworkListModel, String appId) {
        // The server can switch on verbose logging by setting debug mode, which raises the level
        // to 3.
        if (adNetworkListModel.isDebugMode())
            TapsellPlusManager.setDebugLevel(3);
        cacheAdNetworks(adNetworkListModel);
        AppConfigManager.getInstance().setUserId(adNetworkListModel.getUserId());
        // Networks are set up from the fetched list only when no cached list was already used for
        // them.
        if (adNetworkList == null)
            initAdNetworks(adNetworkListModel, appId);
    }

    private void cacheAdNetworks(AdNetworkListModel adNetworkListModel) {
        try {
            PreferenceStore.getInstance().putString("PREF_AD_NETWORK_CONFIG", new Gson().toJson(adNetworkListModel));
        } catch (Exception e) {
            // caching is best effort
        }
    }


    private void initAdNetworks(AdNetworkListModel adNetworkListModel, String appId) {
        DebugLogger.log(false, "InitAdNetworks", "on ad network response " + adNetworkListModel.getAdNets().size());
        // Tapsell is initialized again here, ahead of the listed networks, so each replay of a
        // list also covers it.
        initTapsellNetwork(appId);
        for (AdNetworkModel adNetworkModel : adNetworkListModel.getAdNets())
            TapsellPlusManager.getAdRequestHandler().initAdNetwork(context, adNetworkModel.getAdNetwork(), adNetworkModel);
    }

    private void initTapsellNetwork(String appId) {
        DebugLogger.log(false, "InitAdNetworks", "initTapsell");
        AdNetworkEnum adNetworkEnum = AdNetworkEnum.TAPSELL;
        // Tapsell's params carry the app id and an empty second value.
        AdNetworkModel adNetworkModel = new AdNetworkModel(adNetworkEnum, new AdNetworkParamsModel(appId, ""));
        TapsellPlusManager.getAdRequestHandler().initAdNetwork(context, adNetworkEnum, adNetworkModel);
    }

}
