/*
 * Builds one network object per network enum and routes every ad call to it. initAdNetwork stores
 * the network's ids from its model in the shared ConfigHolder singleton, builds the matching
 * AdNetworkBase subclass and keeps it in the map. Requests find their network through the zone
 * model's name. Show, destroy, clear and click calls take the enum as an argument. A network must
 * pass through initAdNetwork before any call can reach it: otherwise request and show report "Ad
 * Networks Not initialized!" on the main thread, and the other calls do nothing.
 */
package ir.tapsell.plus.adnetwork;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adNetworks.admob.AdMobNetwork;
import ir.tapsell.plus.adNetworks.tapsell.TapsellAdNetwork;
import ir.tapsell.plus.adNetworks.adcolony.AdColonyAdNetwork;
import ir.tapsell.plus.applovin.AppLovinAdapter;
import ir.tapsell.plus.chartboost.ChartboostAdapter;
import ir.tapsell.plus.facebook.FacebookAdapter;
import ir.tapsell.plus.adnetwork.mintegral.MintegralAdNetwork;
import ir.tapsell.plus.j.unity.UnityAdNetwork;
import ir.tapsell.plus.j.vungle.VungleAdNetwork;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkModel;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

import java.util.HashMap;

/**
 * Holds at most one AdNetworkBase per network enum, created on first initAdNetwork.
 */
public class AdNetworkManager {

    /**
     * Entries are only ever added in this class, never removed, so a network object lives as long
     * as this manager and keeps its per-zone maps.
     */
    private final HashMap<AdNetworkEnum, AdNetworkBase> adNetworks;

    public AdNetworkManager() {
        this.adNetworks = new HashMap<>();
    }

    /**
     * Each network's ids are written into the shared ConfigHolder before its instance is
     * constructed.
     */
    private AdNetworkBase createAdNetwork(Context context, AdNetworkEnum adNetwork, AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "getAdNetworkClassByName " + adNetwork);
        // A null enum throws NullPointerException at the switch. For every listed network the
        // model is read through getParams(), so a null model throws before any instance is built.
        // Only the default branch never reads the model.
        switch (adNetwork) {
            case TAPSELL:
                initTapsell(adNetworkModel);
                return new TapsellAdNetwork(context);
            case UNITY_ADS:
                initUnityAds(adNetworkModel);
                return new UnityAdNetwork(context);
            case AD_MOB:
                initAdMob(adNetworkModel);
                return new AdMobNetwork(context);
            case CHARTBOOST:
                initChartBoost(adNetworkModel);
                return new ChartboostAdapter(context);
            case AD_COLONY:
                initAdColony(adNetworkModel);
                // AdColony is the one network built without the context.
                return new AdColonyAdNetwork();
            case FACEBOOK:
                initFacebook(adNetworkModel);
                return new FacebookAdapter(context);
            case APPLOVIN:
                initAppLovin(adNetworkModel);
                return new AppLovinAdapter(context);
            case VUNGLE:
                initVungle(adNetworkModel);
                return new VungleAdNetwork(context);
            case MINTEGRAL:
                initMintegral(adNetworkModel);
                return new MintegralAdNetwork(context);
            // Enum values not listed get a Tapsell instance, and no ids are stored for them.
            default:
                return new TapsellAdNetwork(context);
        }
    }

    /**
     * Each init helper writes only its own network's fields in ConfigHolder. It is reached only
     * through createAdNetwork, which runs only for a network not yet in the map, so each helper
     * runs at most once per network for this manager.
     */
    private void initTapsell(AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "init tapsell");
        ConfigHolder.getInstance().adNetworkConfig.tapsellId = adNetworkModel.getParams().getId();
    }

    private void initUnityAds(AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "init unity");
        ConfigHolder.getInstance().adNetworkConfig.unityAdId = adNetworkModel.getParams().getId();
    }

    private void initAdMob(AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "init adMob");
        ConfigHolder.getInstance().adNetworkConfig.adMobId = adNetworkModel.getParams().getId();
    }

    /**
     * Chartboost stores both an id and a signature.
     */
    private void initChartBoost(AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "init chartBoost");
        ConfigHolder.getInstance().adNetworkConfig.chartBoostId = adNetworkModel.getParams().getId();
        // The signature comes from the same params object as the id, so both fields describe one
        // model.
        ConfigHolder.getInstance().adNetworkConfig.chartBoostSig = adNetworkModel.getParams().getSignature();
    }

    private void initAdColony(AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "init adColony");
        ConfigHolder.getInstance().adNetworkConfig.adColonyId = adNetworkModel.getParams().getId();
    }

    private void initFacebook(AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "init facebook");
        ConfigHolder.getInstance().adNetworkConfig.facebookId = adNetworkModel.getParams().getId();
    }

    private void initAppLovin(AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "init applovin");
        ConfigHolder.getInstance().adNetworkConfig.appLovinId = adNetworkModel.getParams().getId();
    }

    private void initVungle(AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "init vungle");
        ConfigHolder.getInstance().adNetworkConfig.vungleId = adNetworkModel.getParams().getId();
    }

    /**
     * Mintegral stores both an id and a key.
     */
    private void initMintegral(AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "init mintegral");
        ConfigHolder.getInstance().adNetworkConfig.mintegralId = adNetworkModel.getParams().getId();
        ConfigHolder.getInstance().adNetworkConfig.mintegralKey = adNetworkModel.getParams().getKey();
    }

    /**
     * Reports with a null activity, unlike AdNetworkBase.deliverError. showAd calls it on the main
     * thread.
     */
    private void deliverError(
            AdNetworkEnum adNetworkEnum, String adNetworkZoneId,
            ShowCallback showCallback, String error
    ) {
        Logger.log(false, "AdNetworkManager", "deliver error " + error);
        // The listener hears of the failure first. The error report is sent after onAdFailed
        // returns.
        AdNetworkError adNetworkError = new AdNetworkError(adNetworkZoneId, adNetworkEnum, error);
        showCallback.onAdFailed(adNetworkError);
        WebServices.sendErrorReport(null, error, "PLUS_SHOW_ERROR");
    }

    /**
     * Returns null for any enum never passed to initAdNetwork. Every public routing method below
     * checks for that null before forwarding.
     */
    public AdNetworkBase getAdNetwork(AdNetworkEnum adNetwork) {
        Logger.log(false, "AdNetworkManager", "getAdNetwork");
        return adNetworks.get(adNetwork);
    }

    /**
     * The first call per network wins. Later calls with a different model are ignored, and
     * ConfigHolder keeps the first ids.
     */
    public void initAdNetwork(Context context, AdNetworkEnum adNetwork, AdNetworkModel adNetworkModel) {
        Logger.log(false, "AdNetworkManager", "initAdNetwork");
        if (!adNetworks.containsKey(adNetwork)) {
            Logger.log(false, "AdNetworkManager", "adNetwork " + adNetwork.name() + " added to HashMap");
            // createAdNetwork runs as the argument to put, so its ConfigHolder writes happen only
            // on this first path. For example, initAdNetwork(ctx, AD_MOB, m1) stores m1's id as
            // adMobId and an AdMobNetwork. A second call with m2 finds the key and skips both
            // steps, so adMobId keeps m1's id.
            adNetworks.put(adNetwork, createAdNetwork(context, adNetwork, adNetworkModel));
        }
    }

    /**
     * The network is picked by the zone model's name. If it was never initialized, the error is
     * posted to the main thread.
     */
    public void requestAd(
            Application application, Activity activity, AdRequestParameters adRequestParameters,
            ZoneModel zoneModel, AdNetworkListener adNetworksCallback
    ) {
        Logger.log(false, "AdNetworkManager", "request ad");
        // The zone model's name doubles as the network enum. It is also passed as the network in
        // the error below, together with the zone model's zone id.
        AdNetworkBase adNetwork = getAdNetwork(zoneModel.getName());
        if (adNetwork == null) {
            // Posting keeps this failure on the main thread, like the failures that
            // AdNetworkBase.requestAd itself posts.
            ThreadUtils.runOnMainThread(() -> adNetworksCallback.onError(new AdNetworkError(zoneModel.getZoneId(), zoneModel.getName(), "Ad Networks Not initialized!")));
        } else {
            adNetwork.requestAd(activity, adRequestParameters, zoneModel, adNetworksCallback);
        }
    }

    /**
     * Unlike requestAd, the network comes from the explicit argument, not from a zone model.
     */
    public void showAd(
            Application application, AdNetworkEnum adNetwork, Activity activity,
            ShowParameter showParameter, String adNetworkZoneId, AdTypeEnum adType,
            final ShowCallback showCallback
    ) {
        Logger.log(false, "AdNetworkManager", "show ad");
        AdNetworkBase network = getAdNetwork(adNetwork);
        if (network == null) {
            // deliverError runs inside the posted task, so both the listener call and the error
            // report happen on the main thread.
            ThreadUtils.runOnMainThread(() -> deliverError(adNetwork, adNetworkZoneId, showCallback, "Ad Networks Not initialized!"));
        } else {
            // Past this point some failures, such as "Ad is not ready", reach onAdFailed on the
            // caller's thread and are not posted.
            network.showAd(activity, showParameter, adNetworkZoneId, adType, showCallback);
        }
    }

    /**
     * Does nothing if the network was never initialized.
     */
    public void destroyStandardBanner(String zoneLocalId, AdNetworkEnum adNetworkEnum, ViewGroup adContainer) {
        AdNetworkBase adNetwork = getAdNetwork(adNetworkEnum);
        if (adNetwork != null) {
            // The base casts the zone's dispatcher to BannerAdBase without catching, so a
            // ClassCastException for a zone of another type reaches the caller of this method.
            adNetwork.destroyStandardBanner(zoneLocalId, adContainer);
        }
    }

    /**
     * Does nothing for a network never initialized. Otherwise the base casts the zone's dispatcher
     * to GeneralNativeAd and then removes both the dispatcher and the loaded response for that
     * zone.
     */
    public void destroyNativeAd(String zoneLocalId, AdNetworkEnum adNetworkEnum) {
        AdNetworkBase adNetwork = getAdNetwork(adNetworkEnum);
        if (adNetwork != null) {
            adNetwork.destroyNativeAd(zoneLocalId);
        }
    }

    /**
     * Removes the zone's dispatcher and loaded response, so the next request or show for it
     * rebuilds a dispatcher through resetAdType. Unlike the destroy methods, no view or ad object
     * is touched.
     */
    public void clearAd(String zoneLocalId, AdNetworkEnum adNetworkEnum) {
        AdNetworkBase adNetwork = getAdNetwork(adNetworkEnum);
        if (adNetwork != null) {
            adNetwork.clearAd(zoneLocalId);
        }
    }

    /**
     * A click on a native ad that the host draws itself. Does nothing if the network was never
     * initialized.
     */
    public void nativeAdClicked(Activity activity, String zoneLocalId, AdNetworkEnum adNetworkEnum, String adNetworkZoneId) {
        AdNetworkBase adNetwork = getAdNetwork(adNetworkEnum);
        if (adNetwork != null) {
            // The base forwards the click only when the zone's dispatcher is a GeneralNativeAd.
            // Clicks on any other zone are dropped without an error.
            adNetwork.nativeAdClicked(activity, zoneLocalId, adNetworkZoneId);
        }
    }
}
