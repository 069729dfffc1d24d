/*
 * Starts the Tapsell adapter and every ad network the server configures, running each adapter
 * start-up as a task on a shared cached thread pool. The first getInstance call builds the
 * singleton. Its constructor queues the Tapsell start, then initializes networks from the JSON
 * list cached in preferences, then asks the server for a fresh list. A fetched list is always
 * saved to the cache, but it only starts networks when nothing usable was cached.
 * PreferencesManager must already be initialized, because reading the cache throws otherwise.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.app.Application;

import com.google.gson.Gson;

import ir.tapsell.plus.api.ApiCallback;
import ir.tapsell.plus.api.ApiClient;
import ir.tapsell.plus.imp.admob.AdMobAdapter;
import ir.tapsell.plus.imp.chartboost.ChartBoostAdapter;
import ir.tapsell.plus.imp.unity.UnityAdsAdapter;
import ir.tapsell.plus.imp.tapsell.TapsellAdapter;
import ir.tapsell.plus.model.AdNetworkListModel;
import ir.tapsell.plus.model.AdNetworkModel;
import ir.tapsell.plus.model.DefaultErrorModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;

public class AdNetworkInitializer {

    private AdNetworkListModel adNetworkList;
    private Application application;
    private Activity activity;
    /**
     * Each queued start-up may get its own thread, so network initializations run in no fixed
     * order relative to one another or to the Tapsell start.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();
    private static AdNetworkInitializer instance;

    /**
     * The arguments only matter on the first call; later calls return the existing instance and
     * ignore a different activity or key.
     */
    public static AdNetworkInitializer getInstance(Activity activity, String sdkKey) {
        if (instance == null) {
            instance = new AdNetworkInitializer(activity, sdkKey);
        }
        return instance;
    }

    private AdNetworkInitializer(Activity activity, String sdkKey) {
        application = activity.getApplication();
        this.activity = activity;
        // Only the Tapsell start runs on the pool; the cache read and the fetch call run on the
        // calling thread.
        executor.execute(() -> initTapsell(sdkKey));
        loadFromCache();
        fetchAdNetworks(sdkKey);
    }

    private void loadFromCache() {
        TapsellLog.debug(false, "InitAdNetworks", "load from cache");
        String json = PreferencesManager.getInstance().getString("PREF_AD_NETWORK_CONFIG");
        try {
            // A missing or unparsable cached value leaves adNetworkList null, so nothing is
            // initialized from cache and the fetched list is used instead.
            adNetworkList = new Gson().fromJson(json, AdNetworkListModel.class);
        } catch (Exception e) {
        }
        if (adNetworkList != null)
            initAdNetworks(adNetworkList);
    }

    private void fetchAdNetworks(String sdkKey) {
        TapsellLog.debug(false, "InitAdNetworks", "get ad networks");
        ApiClient.getAdNetworks(sdkKey, new ApiCallback<AdNetworkListModel, DefaultErrorModel>() {

            @Override
            public void onResponse(Call<AdNetworkListModel> call, AdNetworkListModel response) {
                handleAdNetworkList(response);
            }

            @Override
            public void onError(Call<AdNetworkListModel> call, DefaultErrorModel errorResponse) {
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                //do nothing, keep last cached
            }
        });
    }

    private void handleAdNetworkList(AdNetworkListModel response) {
        // The server's debug flag turns on SDK logging at DEBUG level through
        // TapsellLog.setLogLevel.
        if (response.isDebugMode()) TapsellPlusController.setLogLevel(android.util.Log.DEBUG);
        saveToCache(response);
        DataProvider.getInstance().setUserId(response.getUserId());

        // When a cached list was already applied, the fresh one only takes effect on the next
        // construction, after it has been read back from the cache.
        if (adNetworkList == null) initAdNetworks(response);
    }

    private void saveToCache(AdNetworkListModel response) {
        try {
            PreferencesManager.getInstance().putString("PREF_AD_NETWORK_CONFIG", new Gson().toJson(response));
        } catch (Exception e) {
        }
    }

    private void initAdNetworks(AdNetworkListModel response) {
        TapsellLog.debug(false, "InitAdNetworks", "on ad network response");
        // Tapsell is not started here because the constructor already does that; values with no
        // case of their own are ignored, and UNKNOWN is only logged.
        for (AdNetworkModel adNetworkModel : response.getAdNets()) {
            switch (adNetworkModel.getAdNetwork()) {
                case UNITY_ADS:
                    executor.execute(() -> initUnityAds(adNetworkModel));
                    break;
                case AD_MOB:
                    executor.execute(() -> initAdMob(adNetworkModel));
                    break;
                case CHART_BOOST:
                    executor.execute(() -> initChartBoost(adNetworkModel));
                    break;
                case UNKNOWN:
                    TapsellLog.error("InitAdNetworks", "UNKNOWN AD Network");
                    break;
                default:
                    break;
            }
        }
    }

    private void initTapsell(String sdkKey) {
        TapsellLog.debug(false, "InitAdNetworks", "init tapsell");
        // The SDK key doubles as the Tapsell id that DataProvider holds for the adapter.
        DataProvider.getInstance().adNetworks.tapsellId = sdkKey;
        TapsellAdapter.getInstance(application);
    }

    private void initUnityAds(AdNetworkModel adNetworkModel) {
        TapsellLog.debug(false, "InitAdNetworks", "init unity");
        DataProvider.getInstance().adNetworks.unityAdId = adNetworkModel.getParams().getId();
        UnityAdsAdapter.getInstance(activity);
    }

    private void initAdMob(AdNetworkModel adNetworkModel) {
        TapsellLog.debug(false, "InitAdNetworks", "init adMob");
        DataProvider.getInstance().adNetworks.adMobId = adNetworkModel.getParams().getId();
        AdMobAdapter.getInstance(application);
    }

    private void initChartBoost(AdNetworkModel adNetworkModel) {
        TapsellLog.debug(false, "InitAdNetworks", "init chartBoost");
        DataProvider.getInstance().adNetworks.chartBoostId = adNetworkModel.getParams().getId();
        // ChartBoost is the only network here that takes a signature as well as an id from its
        // params.
        DataProvider.getInstance().adNetworks.chartBoostSig = adNetworkModel.getParams().getSignature();
        ChartBoostAdapter.getInstance(activity);
    }
}
