/*
 * Per-network base that routes ad requests and shows through dispatchers kept per local zone id,
 * and keeps each zone's loaded response. requestAd and showAd both pass a support check first,
 * which fails by default. When no dispatcher is registered for the zone, they call resetAdType so
 * a subclass hook can register one. Load results are posted to the main thread and stored in
 * loadedAds before the listener is told. A show looks up that stored response and hands it to the
 * same zone's dispatcher. setAdNetwork supplies the network enum used in errors and logs, and the
 * adapter returned by getNetworkHandle.
 */
package ir.tapsell.plus.adnetwork;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAd;
import ir.tapsell.plus.adnetwork.banner.BannerAdBase;
import ir.tapsell.plus.adnetwork.callback.CallbackDispatcher;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.gdpr.GdprManager;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.ShowParameter;

import java.util.HashMap;

public class AdNetworkBase {

    /**
     * Last ready or reloaded response per local zone id, written by the load callbacks and removed
     * by clearAd.
     */
    private final HashMap<String, AdNetworkResponse> loadedAds;
    /**
     * Dispatcher per local zone id, added through registerAdapter. A missing entry makes requestAd
     * and showAd call resetAdType first.
     */
    private final HashMap<String, CallbackDispatcher> adapters;
    private AdNetworkEnum adNetwork;
    /**
     * GDPR-layer adapter for adNetwork, set together with it in setAdNetwork.
     */
    private AdNetworkAdapter<?> adapter;

    public AdNetworkBase() {
        loadedAds = new HashMap<>();
        adapters = new HashMap<>();
    }

    /**
     * Bridges the dispatcher's callbacks to the listener, moving each one onto the main thread.
     * Ready and reloaded both store the response first, but reloaded reports onAdShown instead of
     * onAdLoaded.
     */
    private void requestAdFromAdNetwork(String zoneLocalId, GeneralAdRequestParams params) {
        Logger.log(false, "AdNetworkImp", "requestAdFromAdNetwork() Called! " + adNetwork);
        CallbackDispatcher adapter = getAdapter(zoneLocalId);
        if (adapter != null) {
            adapter.handleRequest(params, new AdLoadCallback() {

                @Override
                public void onAdReady(AdNetworkResponse response) {
                    ThreadUtils.runOnMainThread(() -> onAdReadyCallback(zoneLocalId, params.getAdNetworkZoneId(), response, params.getAdNetworksCallback()));
                }

                @Override
                public void onAdReloaded(AdNetworkResponse response) {
                    ThreadUtils.runOnMainThread(() -> onAdShownCallback(zoneLocalId, params.getAdNetworkZoneId(), response, params.getAdNetworksCallback()));
                }

                @Override
                public void onLoadError(AdNetworkError error) {
                    ThreadUtils.runOnMainThread(() -> params.getAdNetworksCallback().onError(error));
                }
            });
        } else {
            // Still no dispatcher after resetAdType, so the request is answered with an error
            // instead of being silently dropped.
            ThreadUtils.runOnMainThread(() -> params.getAdNetworksCallback().onError(new AdNetworkError(params.getAdNetworkZoneId(), adNetwork, "This Ad Type Is Not Initialized In This AdNetwork!")));
        }
    }


    private void removeLoadedAd(String zoneLocalId) {
        if (loadedAds != null)
            loadedAds.remove(zoneLocalId);
    }

    private void removeAdapter(String zoneLocalId) {
        if (adapters != null)
            adapters.remove(zoneLocalId);
    }

    /**
     * Stores before notifying, so a show started from onAdLoaded already finds the response in
     * loadedAds.
     */
    private void onAdReadyCallback(String zoneLocalId, String adNetworkZoneId, AdNetworkResponse response, AdNetworkListener adNetworksCallback) {
        loadedAds.put(zoneLocalId, response);
        adNetworksCallback.onAdLoaded(adNetwork, adNetworkZoneId, zoneLocalId);
    }

    /**
     * A reload replaces the zone's stored response, so the next show uses the newer ad.
     */
    private void onAdShownCallback(String zoneLocalId, String adNetworkZoneId, AdNetworkResponse response, AdNetworkListener adNetworksCallback) {
        loadedAds.put(zoneLocalId, response);
        adNetworksCallback.onAdShown(adNetwork, adNetworkZoneId, zoneLocalId);
    }

    /**
     * Reports a show failure to the caller and also sends it as an error report tagged
     * PLUS_SHOW_ERROR. Unlike the request path, this runs on the calling thread, not posted to the
     * main thread.
     */
    private void deliverError(
            Activity activity, AdNetworkEnum adNetwork, String adNetworkZoneId, @NonNull ShowCallback showCallback, String error
    ) {
        AdNetworkError adNetworkError = new AdNetworkError(adNetworkZoneId, adNetwork, error);
        showCallback.onAdFailed(adNetworkError);
        WebServices.sendErrorReport(activity, error, "PLUS_SHOW_ERROR");
    }

    /**
     * Null until setAdNetwork has run.
     */
    public AdNetworkAdapter<?> getNetworkHandle() {
        return adapter;
    }

    public AdNetworkEnum getAdNetwork() {
        return this.adNetwork;
    }

    /**
     * Besides recording the enum, asks GdprManager to initialize that network and caches the
     * adapter it returns.
     */
    public void setAdNetwork(AdNetworkEnum adNetwork) {
        this.adNetwork = adNetwork;
        GdprManager.getInstance().initAdNetwork(adNetwork);
        this.adapter = GdprManager.getInstance().getAdNetwork(adNetwork);
    }

    /**
     * Returns the live map itself, so a subclass that changes it changes what later shows find.
     */
    protected HashMap<String, AdNetworkResponse> getLoadedAds() {
        return loadedAds;
    }


    /**
     * Order is support check, then dispatcher registration through resetAdType if needed, then
     * showAdFromAdNetwork. When unsupported, the failure is posted to the main thread.
     */
    public void showAd(Activity activity, ShowParameter showParameter, String adNetworkZoneId, AdTypeEnum adType, final ShowCallback showCallback) {
        Logger.log(false, "AdNetworkImp", "showAd() Called.");
        if (isShowSupported(activity, showParameter)) {
            if (getAdapter(showParameter.getZoneLocalId()) == null) {
                resetAdType(showParameter.getAdType(), showParameter.getZoneLocalId());
            }
            showAdFromAdNetwork(activity, showParameter, adNetworkZoneId, adType, showCallback);
        } else {
            ThreadUtils.runOnMainThread(() -> showCallback.onAdFailed(new AdNetworkError(adNetworkZoneId, getAdNetwork(), "This App Is Not Supported by " + getAdNetwork())));
        }
    }

    /**
     * Needs both a stored response and a dispatcher for the zone. A zone that never loaded, or was
     * cleared, gets "Ad is not ready" even if its dispatcher exists.
     */
    protected void showAdFromAdNetwork(Activity activity, ShowParameter showParameter, String adNetworkZoneId, AdTypeEnum adType, final ShowCallback showCallback) {
        Logger.log(false, "AdNetworkImp", "showAdFromAdNetwork() Called.");
        AdNetworkResponse networkAd = loadedAds.get(showParameter.getZoneLocalId());
        if (networkAd != null) {
            // Attaches the showing activity to the response before the show params are built from
            // it.
            networkAd.setActivity(activity);
            CallbackDispatcher adapter = getAdapter(showParameter.getZoneLocalId());
            if (adapter != null) {
                adapter.handleShow(showParameter.createAdNetworkShowParams(activity, networkAd, adNetworkZoneId, adType, showCallback));
            } else {
                deliverError(activity, getAdNetwork(), adNetworkZoneId, showCallback, "This Ad Type Is Not Initialized In This AdNetwork!");
            }
        } else {
            deliverError(activity, getAdNetwork(), adNetworkZoneId, showCallback, "Ad is not ready");
        }
    }

    public void requestAd(Activity activity, AdRequestParameters adRequestParameters, ZoneModel zoneModel, final AdNetworkListener adNetworksCallback) {
        Logger.log(false, "AdNetworkImp", "requestAd() Called.");
        // Same gate as showAd: without an overriding isRequestSupported, every request fails on
        // the main thread.
        if (isRequestSupported(activity, adRequestParameters, adNetworksCallback)) {
            // Registers only when the zone has no dispatcher, so an existing one is reused across
            // repeated requests.
            if (getAdapter(adRequestParameters.getZoneLocalId()) == null) {
                resetAdType(adRequestParameters.getAdType(), adRequestParameters.getZoneLocalId());
            }
            // The network-side zone id and extra params come from zoneModel, while the local zone
            // id keys the dispatcher and the stored response.
            GeneralAdRequestParams params = adRequestParameters.createGeneralAdRequestParams(activity, zoneModel.getZoneId(), adRequestParameters.getAdType(), adNetworksCallback, zoneModel.getExtraParams());
            requestAdFromAdNetwork(adRequestParameters.getZoneLocalId(), params);
        } else {
            // Reported with zoneModel's zone id, matching the id used for errors from the
            // dispatcher path.
            ThreadUtils.runOnMainThread(() -> adNetworksCallback.onError(new AdNetworkError(zoneModel.getZoneId(), getAdNetwork(), "This App Is Not Supported by " + getAdNetwork())));
        }
    }

    /**
     * Acts only when the zone has a dispatcher, which is cast to BannerAdBase. The response passed
     * along can be null if the banner never loaded. Clearing afterwards means the next request
     * registers a fresh dispatcher.
     */
    public void destroyStandardBanner(String zoneLocalId, ViewGroup adContainer) {
        CallbackDispatcher handler = getAdapter(zoneLocalId);
        if (handler != null) {
            AdNetworkResponse networkAd = loadedAds.get(zoneLocalId);
            ((BannerAdBase) handler).clearContainer(networkAd, adContainer);
            clearAd(zoneLocalId);
        }
    }

    /**
     * Same steps as destroyStandardBanner, but the dispatcher is cast to GeneralNativeAd and asked
     * to destroy the ad.
     */
    public void destroyNativeAd(String zoneLocalId) {
        CallbackDispatcher handler = getAdapter(zoneLocalId);
        if (handler != null) {
            AdNetworkResponse networkAd = loadedAds.get(zoneLocalId);
            ((GeneralNativeAd) handler).destroyAd(networkAd);
            clearAd(zoneLocalId);
        }
    }

    /**
     * Drops both the dispatcher and the response, so the next request or show goes through
     * resetAdType again and a show before reloading fails as not ready.
     */
    public void clearAd(String zoneLocalId) {
        removeAdapter(zoneLocalId);
        removeLoadedAd(zoneLocalId);
    }

    public boolean isShowSupported(Activity activity, ShowParameter showParameter) {
        // Unsupported unless a subclass overrides this.
        return false;
    }

    public boolean isRequestSupported(Activity activity, AdRequestParameters adRequestParameters, AdNetworkListener adNetworksCallback) {
        // Unsupported unless a subclass overrides this.
        return false;
    }

    /**
     * Replaces any dispatcher already stored for the same zone id.
     */
    public void registerAdapter(String zoneLocalId, CallbackDispatcher callbackHandlerDispatcher) {
        if (adapters != null) {
            adapters.put(zoneLocalId, callbackHandlerDispatcher);
        }
    }

    public CallbackDispatcher getAdapter(String zoneLocalId) {
        if (adapters != null) {
            return adapters.get(zoneLocalId);
        }
        return null;
    }

    /**
     * Routes to the per-type hook; any other ad type does nothing. A null adType throws
     * NullPointerException from the switch.
     */
    public void resetAdType(AdTypeEnum adType, String zoneLocalId) {
        switch (adType) {
            case REWARDED_VIDEO:
                resetRewardedVideo(zoneLocalId);
                break;
            case INTERSTITIAL:
                resetInterstitial(zoneLocalId);
                break;
            case STANDARD_BANNER:
                resetStandardBanner(zoneLocalId);
                break;
            case NATIVE_BANNER:
                resetNativeBanner(zoneLocalId);
                break;
            case NATIVE_VIDEO:
                resetNativeVideo(zoneLocalId);
                break;
            default:
                break;
        }
    }

    /**
     * Empty by default, so a network that leaves a type's hook unoverridden has no dispatcher for
     * it, and its requests and shows fail with the not-initialized error.
     */
    public void resetRewardedVideo(String zoneLocalId) {

    }

    public void resetInterstitial(String zoneLocalId) {

    }

    public void resetStandardBanner(String zoneLocalId) {

    }

    public void resetNativeBanner(String zoneLocalId) {

    }

    public void resetNativeVideo(String zoneLocalId) {

    }

    /**
     * Reads a boolean application meta-data entry keyed by adNetworkTag. Missing meta-data, a
     * missing key or a failed package lookup all leave the network allowed. Only an entry set to
     * false returns false.
     */
    protected boolean isAllowedByManifest(Context context, String adNetworkTag) {
        boolean allowed = true; // Default is true. This allows networks to be used without manifest.
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            allowed = metaData == null || metaData.getBoolean(adNetworkTag, true);
            Logger.log(false, "AdNetworkImp", "Has the user allowed Tapsell to initialize other ad networks? " + allowed);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(false, "AdNetworkImp", "User hasn't specified manifest meta for initializing this adNetwork. Using default config.");
            e.printStackTrace();
        }
        return allowed;
    }

    /**
     * A click on the zone's native ad, handed to its GeneralNativeAd with the loaded response.
     */
    public void nativeAdClicked(Activity activity, String zoneLocalId, String adNetworkZoneId) {
        CallbackDispatcher handler = getAdapter(zoneLocalId);
        // A zone whose dispatcher is missing or not a native one ignores the click.
        if (handler instanceof GeneralNativeAd) {
            ((GeneralNativeAd) handler).onClick(loadedAds.get(zoneLocalId), activity, adNetworkZoneId);
        }
    }
}
