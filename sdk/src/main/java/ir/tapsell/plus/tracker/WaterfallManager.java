/*
 * Runs the ad waterfall for a local zone. request() chooses its step from the stored request
 * state. It loads the zone's waterfall from the preference cache or the server, stores it in
 * WaterfallStore, then asks each network zone in turn until one loads an ad or none are left.
 * show() walks the loaded zones the same way and moves on when a show fails. WaterfallStore, keyed
 * by zone local id, is the state every step reads and updates, and request and show reports are
 * built from its trackers. Most listener callbacks are posted to the main thread.
 */
package ir.tapsell.plus.tracker;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.PrefStore;
import ir.tapsell.plus.TapsellPlusManager;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAdModel;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.model.AdMobNativeAdModel;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.model.TapsellPlusNativeAdModel;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.WaterfallRequestModel;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.model.ZoneModelTracker;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.ResponseWithErrorHandling;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.report.RequestReportManager;
import ir.tapsell.plus.report.ShowReportManager;
import ir.tapsell.plus.sentry.Level;
import ir.tapsell.plus.sentry.SentryManager;
import ir.tapsell.plus.util.BannerSizes;
import ir.tapsell.plus.util.ContextUtils;
import ir.tapsell.plus.util.StackTraceStore;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;

public class WaterfallManager {
    // Error messages of the failed ad networks, per zone id
    private final Map<String, Map<AdNetworkEnum, String>> failedNetworkErrors;

    public WaterfallManager() {
        failedNetworkErrors = new HashMap<>();
    }


    /**
     * Takes its zone from getCurrentZone and marks it shown before the show begins. When a show
     * fails, onAdFailed calls this method again with the same parameter, so the loop goes on until
     * getCurrentZone returns null and the listener gets an error.
     */
    private void runWaterfallForShow(final Activity activity, final @NonNull ShowParameter parameter) {
        Logger.log(false, "WaterfallManager", "runWaterfallForShowAd() Called.");

        final ZoneModel zoneModel = WaterfallStore.getInstance().getCurrentZone(parameter.getZoneLocalId());
        // The show callbacks carry the zone id the request was made with, not the network zone's
        // id.
        parameter.setZoneId(WaterfallStore.getInstance().getRequestZoneId(parameter.getZoneLocalId()));
        if (zoneModel != null) {
            markShowStarted(parameter.getZoneLocalId(), zoneModel.getZoneId());
            parameter.setZoneModel(zoneModel);
            showAdFromNetwork(activity, parameter);
        } else {
            notifyAdError(parameter, "All Ad Networks Returned Error!");
        }
    }

    /**
     * Only rewarded video and interstitial ads are cleared here. Banners and native ads are freed
     * through destroyStandardBanner and destroyNativeBanner. The network is taken from the zone
     * that getCachedZone returns, and nothing happens when it returns null.
     */
    private void destroyNonBannerAd(String zoneLocalId, @NonNull AdTypeEnum adTypeEnum) {
        Logger.log(false, "WaterfallManager", "destroyNonBannerAd() Called.");

        if (adTypeEnum.equals(AdTypeEnum.REWARDED_VIDEO) || adTypeEnum.equals(AdTypeEnum.INTERSTITIAL)) {
            ZoneModel zoneModel = WaterfallStore.getInstance().getCachedZone(zoneLocalId);
            if (zoneModel != null) {
                TapsellPlusManager.getAdNetworkManager().clearAd(zoneLocalId, zoneModel.getName());
            }
        }
    }

    private void showAdFromNetwork(final Activity activity, final ShowParameter parameter) {
        // The parameter must already hold the zone model set in runWaterfallForShow. Its name
        // selects the network, and its zone id is the network's own id, not the request's.
        TapsellPlusManager.getAdNetworkManager().showAd(
                activity.getApplication(),
                parameter.getZoneModel().getName(),
                activity,
                parameter,
                parameter.getZoneModel().getZoneId(),
                parameter.getAdType(),
                new ShowCallback() {
                    @Override
                    public void onAdShown(AdNetworkEvent adNetworkEvent) {
                        // onAdShown and onAdClicked both mark this zone as the winner, but only
                        // onAdShown asks for the show report, so a click does not send a second
                        // one.
                        markNetworkAdShown(parameter.getZoneLocalId(), parameter.getZoneModel().getZoneId());
                        notifyAdOpened(parameter, true);
                    }

                    @Override
                    public void onAdClosed(AdNetworkEvent adNetworkEvent) {
                        notifyAdClosed(parameter);
                    }

                    @Override
                    public void onAdClicked(AdNetworkEvent adNetworkEvent) {
                        markNetworkAdShown(parameter.getZoneLocalId(), parameter.getZoneModel().getZoneId());
                        notifyAdOpened(parameter, false);
                    }

                    @Override
                    public void onAdRewarded(AdNetworkEvent adVideoEvent) {
                        notifyAdRewarded(parameter);
                    }

                    @Override
                    public void onNativeAdShown(GeneralNativeAdModel nativeAdModel) {
                        markNetworkAdShown(parameter.getZoneLocalId(), parameter.getZoneModel().getZoneId());
                        notifyNativeAdOpened(parameter, nativeAdModel);
                    }

                    @Override
                    public void onAdFailed(AdNetworkError error) {
                        Logger.log(false, "WaterfallManager", "onError");
                        // Records the failed show on the tracker, then reruns the show waterfall,
                        // which asks getCurrentZone for another zone.
                        recordShowError(parameter.getZoneLocalId(), error);
                        runWaterfallForShow(activity, parameter);
                    }
                });
    }
    /**
     * FINISHED is set first, so a later request() starts a new waterfall instead of handing back
     * this ad again.
     */
    private void notifyAdOpened(@NonNull final ShowParameter parameter, boolean isReportNeeded) {
        setStateFinished(parameter.getZoneLocalId());
        if (isReportNeeded)
            reportShownState(parameter.getZoneLocalId());
        ThreadUtils.runOnMainThread(() -> parameter.getAdShowListener().onOpened(new TapsellPlusAdModel(parameter.getZoneLocalId(), parameter.getZoneId())));
    }

    private void notifyNativeAdOpened(@NonNull final ShowParameter parameter, GeneralNativeAdModel model) {
        setStateFinished(parameter.getZoneLocalId());
        reportShownState(parameter.getZoneLocalId());
        // Unlike the other notify methods, this calls the listener on the current thread rather
        // than posting it to the main thread.
        parameter.getAdShowListener().onOpened(new TapsellPlusNativeAdModel(parameter.getZoneLocalId(), parameter.getZoneId(), model));
    }

    private void notifyAdClosed(@NonNull final ShowParameter parameter) {
        ThreadUtils.runOnMainThread(() -> parameter.getAdShowListener().onClosed(new TapsellPlusAdModel(parameter.getZoneLocalId(), parameter.getZoneId())));
        destroyNonBannerAd(parameter.getZoneLocalId(), parameter.getAdType());
    }

    private void notifyAdRewarded(final ShowParameter parameter) {
        ThreadUtils.runOnMainThread(() -> parameter.getAdShowListener().onRewarded(new TapsellPlusAdModel(parameter.getZoneLocalId(), parameter.getZoneId())));
    }


    /**
     * Reached when no zone is left to show. The request is finished, and the show report still
     * goes out with whatever the trackers hold.
     */
    private void notifyAdError(@NonNull final ShowParameter parameter, final String message) {
        setStateFinished(parameter.getZoneLocalId());
        reportShownState(parameter.getZoneLocalId());
        ThreadUtils.runOnMainThread(() -> parameter.getAdShowListener().onError(new TapsellPlusErrorModel(parameter.getZoneLocalId(), parameter.getZoneId(), message)));
    }

    /**
     * With a cached waterfall, the request runs on it at once while a background call refreshes
     * the cache for the next request. Without one, the server response is cached before onSuccess,
     * so the recursive call finds it in the cache. If the activity is gone by then, the request
     * ends with an error instead.
     */
    private void runWaterfall(final Activity activity, @NonNull final AdRequestParameters parameters) {
        Logger.log(false, "WaterfallManager", "runWaterfall() Called.");
        WaterfallModel waterfallModel = getWaterfallFromCache(parameters.getZoneId());
        if (waterfallModel != null) {
            // Use the cached waterfall now and refresh the cache in the background
            fetchWaterfallFromServer(parameters);
            processWaterfall(activity, parameters, waterfallModel);
        } else {
            getWaterfallFromServer(parameters, new WaterfallCallback() {
                @Override
                public void onSuccess() {
                    if (ContextUtils.isActivityGone(activity)) {
                        deliverError(parameters, "Get Waterfall Takes So Long, and Activity is Dead!");
                    } else {
                        runWaterfall(activity, parameters);
                    }
                }

                @Override
                public void onError(String error) {
                    SentryManager.getInstance().sendMessage(activity, "No Waterfall in Cache and Waterfall API has Error: " + error, Level.ERROR);
                    deliverError(parameters, "No Waterfall in Cache and Waterfall API has Error: " + error);
                }
            });
        }
    }

    /**
     * addRequest must come first. It creates the entry and its trackers, setStateInRequest only
     * acts on an existing entry, and without the entry chooseAdNetworkToRequest finds no zone.
     * IN_REQUEST then keeps request() from starting a second waterfall for this local id.
     */
    private void processWaterfall(Activity activity, @NonNull AdRequestParameters parameters, WaterfallModel waterfallModel) {
        WaterfallStore.getInstance().addRequest(parameters.getZoneId(), parameters.getZoneLocalId(), waterfallModel);
        setStateInRequest(parameters.getZoneLocalId());
        chooseAdNetworkToRequest(activity, parameters);
    }

    /**
     * The cache key is the zone id itself. Any exception while reading or parsing yields null,
     * which sends runWaterfall to the server.
     */
    @Nullable
    private WaterfallModel getWaterfallFromCache(String zoneId) {
        Logger.log(false, "WaterfallManager", "getWaterfallFromCache() Called.");
        try {
            String waterfallString = PrefStore.getInstance().getString(zoneId);
            Gson gson = new Gson();
            return gson.fromJson(waterfallString, WaterfallModel.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * On success the waterfall is written to the cache before the callback runs. Both failure
     * paths, an error body and a failed call, log the message and pass it to the callback.
     */
    private void getWaterfallFromServer(@NonNull final AdRequestParameters parameters, WaterfallCallback callback) {
        Logger.log(false, "WaterfallManager", "getWaterfallFromServer() Called.");

        WaterfallRequestModel requestModel = buildWaterfallRequest(parameters);
        WebServices.getWaterfall(ConfigHolder.getInstance().getAppId(), parameters.getZoneId(), requestModel, new ResponseWithErrorHandling<WaterfallModel, DefaultErrorModel>() {
            // onWaterfallReceived and onErrorReceived are not interface overrides. They are
            // reached only through onResponseRequest and onErrorRequest below.
            public void onWaterfallReceived(Call call, WaterfallModel waterfallModel) {
                cacheWaterfall(parameters.getZoneId(), waterfallModel);
                callback.onSuccess();
            }

            public void onErrorReceived(Call call, DefaultErrorModel errorResponse) {
                onWaterfallFailed(errorResponse.getName());
                callback.onError(errorResponse.getName());
            }

            @Override
            public void onFailureRequest(Call call, Throwable t) {
                onWaterfallFailed(t.getMessage());
                callback.onError(t.getMessage());
            }

            @Override
            public void onErrorRequest(Call call, DefaultErrorModel response) {
                onErrorReceived(call, response);
            }

            @Override
            public void onResponseRequest(Call call, WaterfallModel response) {
                onWaterfallReceived(call, response);
            }
        });
    }

    @NonNull
    private WaterfallRequestModel buildWaterfallRequest(@NonNull AdRequestParameters parameters) {
        WaterfallRequestModel requestModel = new WaterfallRequestModel(
                StackTraceStore.getInstance().getStackTraceIfEnabled(),
                ConfigHolder.getInstance().getAdvertisingId(),
                ConfigHolder.getInstance().getDeviceInfo().getModel(),
                ConfigHolder.getInstance().getDeviceInfo().getOsVersion()
        );
        if (parameters instanceof StandardBannerAdRequestParameters) {
            StandardBannerAdRequestParameters params = (StandardBannerAdRequestParameters) parameters;
            requestModel.setSize(BannerSizes.toSizeString(params.getBannerType()));
        }
        return requestModel;
    }


    /**
     * The callback overrides nothing. The only effect is the cache write on success, which the
     * next request reads.
     */
    private void fetchWaterfallFromServer(@NonNull final AdRequestParameters parameters) {
        Logger.log(false, "WaterfallManager", "fetchWaterfallFromServer() Called.");

        getWaterfallFromServer(parameters, new WaterfallCallback() {});
    }

    /**
     * Stores the waterfall as JSON under the zone id, replacing any earlier copy.
     * getWaterfallFromCache reads the same key.
     */
    private void cacheWaterfall(String zoneId,WaterfallModel waterfallModel ) {
        Logger.log(false, "WaterfallManager", "onWaterfallResponse() Called.");
        final Gson gson = new Gson();
        PrefStore.getInstance().putString(zoneId, gson.toJson(waterfallModel));
    }

    private void onWaterfallFailed(String errorMessage) {
        Logger.error("WaterfallManager", "onWaterfallFailed: " + errorMessage);
    }

    /**
     * Each call takes the next network zone that has not been requested and marks it requested
     * before asking it, so a failed network is not picked again. On error, retryWithNetworkError
     * records the failure and calls this method again. Example: with zones A and B, A fails, B is
     * requested and fails, and the third call finds no zone, sends the request report and ends the
     * request with an error.
     */
    private void chooseAdNetworkToRequest(final Activity activity, @NonNull final AdRequestParameters parameters) {
        Logger.log(false, "WaterfallManager", "chooseAdNetworkToRequest() Called.");
        final ZoneModel zoneModel = WaterfallStore.getInstance().getNextZone(parameters.getZoneLocalId());
        if (zoneModel != null) {
            setCurrentNetworkZone(parameters.getZoneLocalId(), zoneModel.getZoneId());
            requestFromAdNetwork(activity, zoneModel, parameters);
        } else {
            reportRequestedState(parameters.getZoneLocalId());
            String errorMessage = "All Ad Networks Returned Error!";
            // Network errors are added only when logging is enabled. With A and B failed, the
            // message becomes the base text, a dash, then the JSON of a map from each network to
            // its error message.
            if (Logger.enabled) {
                try {
                    Map<AdNetworkEnum, String> errors = failedNetworkErrors.get(parameters.getZoneId());
                    String networkErrors = new Gson().toJson(errors);
                    if (networkErrors != null && !networkErrors.isEmpty()) {
                        errorMessage += " - " + networkErrors;
                    }
                } catch (Exception ignored) {
                }
            }
            deliverError(parameters, errorMessage);
            // Cleared after delivery, so the next request for this zone id starts with no old
            // errors.
            failedNetworkErrors.remove(parameters.getZoneId());
        }
    }

    private void requestFromAdNetwork(Activity activity, ZoneModel
            zoneModel, final AdRequestParameters parameters) {
        TapsellPlusManager.getAdNetworkManager().requestAd(activity.getApplication(), activity, parameters, zoneModel, new AdNetworkListener() {

            @Override
            public void onAdLoaded(AdNetworkEnum network, String zoneId, String zoneLocalId) {
                super.onAdLoaded(network, zoneId, zoneLocalId);
                // Sets IS_READY, marks the zone filled and sends the request report. Delivery is
                // then posted to the main thread, where the state turns DELIVERED.
                onNetworkSuccess(zoneLocalId, zoneId);
                deliverAdResponse(parameters);
                failedNetworkErrors.remove(parameters.getZoneId());
            }

            @Override
            public void onAdShown(AdNetworkEnum network, String zoneId, String zoneLocalId) {
                super.onAdShown(network, zoneId, zoneLocalId);
                // This comes from the request listener. It hands back an AdMobNativeAdModel that
                // carries the network zone id, and it changes no request state.
                deliverAdMobResponse(parameters, zoneId);
            }

            @Override
            public void onError(final AdNetworkError error) {
                // Errors are grouped by the request zone id, not the local id. A second error from
                // the same network replaces the first message.
                Map<AdNetworkEnum, String> errors = failedNetworkErrors.get(parameters.getZoneId());
                if (errors != null) {
                    errors.put(error.getAdNetwork(), error.getErrorMessage());
                } else {
                    errors = new HashMap<>();
                    errors.put(error.getAdNetwork(), error.getErrorMessage());
                    failedNetworkErrors.put(parameters.getZoneId(), errors);
                }
                retryWithNetworkError(parameters, activity, error);
            }
        });
    }

    /**
     * Sends this local zone's trackers with the waterfall's request id. Both come from
     * WaterfallStore and are null when no entry exists.
     */
    private void reportRequestedState(String zoneLocalId) {
        LinkedHashMap<String, ZoneModelTracker> trackers = WaterfallStore.getInstance().getTrackers(zoneLocalId);
        RequestReportManager reportManager = new RequestReportManager();
        reportManager.sendReport(getWaterfallRequestId(zoneLocalId), trackers);
    }

    private void onAdNetworkSuccess(String zoneLocalId, String zoneId) {
        setStateReady(zoneLocalId);
        markNetworkFilled(zoneLocalId, zoneId);
    }

    private void deliverAdResponse(final AdRequestParameters parameters) {
        // DELIVERED is set inside the posted task, just before the callback, so the state and the
        // callback change on the same main-thread turn.
        ThreadUtils.runOnMainThread(() -> {
            setStateDelivered(parameters.getZoneLocalId());
            parameters.getAdRequestCallback().response(new TapsellPlusAdModel(parameters.getZoneLocalId(), parameters.getZoneId()));
        });
    }

    private void deliverAdMobResponse(final AdRequestParameters parameters, String zoneId) {
        ThreadUtils.runOnMainThread(() -> parameters.getAdRequestCallback().response(new AdMobNativeAdModel(parameters.getZoneLocalId(), parameters.getZoneId(), zoneId)));
    }

    private void deliverError(@NonNull final AdRequestParameters parameters, final String errorMessage) {
        // FINISHED is set at once, before the posted error callback runs, so a request() made in
        // between starts a new waterfall.
        setStateFinished(parameters.getZoneLocalId());
        ThreadUtils.runOnMainThread(() -> parameters.getAdRequestCallback().error(errorMessage));
    }

    private void setStateInRequest(String zoneLocalId) {
        setRequestState(zoneLocalId, RequestStateEnum.IN_REQUEST);
    }

    private void setStateReady(String zoneLocalId) {
        setRequestState(zoneLocalId, RequestStateEnum.IS_READY);
    }

    private void setStateFinished(String zoneLocalId) {
        setRequestState(zoneLocalId, RequestStateEnum.FINISHED);
    }

    private void setStateDelivered(String zoneLocalId) {
        setRequestState(zoneLocalId, RequestStateEnum.DELIVERED);
    }

    /**
     * Every state change goes through WaterfallStore, which ignores local ids that have no entry.
     */
    private void setRequestState(String zoneLocalId, RequestStateEnum requestState) {
        WaterfallStore.getInstance().setRequestState(zoneLocalId, requestState);
    }

    /**
     * Marks the zone shown when a show begins, before the network confirms it. runWaterfallForShow
     * and onHostAdShowStart both call it.
     */
    private void markShowStarted(String zoneLocalId, String zoneId) {
        WaterfallStore.getInstance().markNetworkShown(zoneLocalId, zoneId);
    }

    private void setCurrentNetworkZone(String zoneLocalId, String zoneId) {
        WaterfallStore.getInstance().markNetworkRequested(zoneLocalId, zoneId);
    }

    private void recordRequestError(String zoneLocalId, AdNetworkError adNetworkError) {
        WaterfallStore.getInstance().markNetworkRequestError(zoneLocalId, adNetworkError);
    }

    private void recordShowError(String zoneLocalId, AdNetworkError adNetworkError) {
        WaterfallStore.getInstance().markNetworkShowError(zoneLocalId, adNetworkError);
    }

    private void markNetworkFilled(String zoneLocalId, String zoneId) {
        WaterfallStore.getInstance().markNetworkFilled(zoneLocalId, zoneId);
    }

    /**
     * Marks the zone as the winner. It is called on show, click, native show and host win.
     */
    private void markNetworkAdShown(String zoneLocalId, String zoneId) {
        WaterfallStore.getInstance().markNetworkWon(zoneLocalId, zoneId);
    }

    private String getWaterfallRequestId(String zoneLocalId) {
        return WaterfallStore.getInstance().getRequestIdOf(zoneLocalId);
    }

    /**
     * Works on the entry that request() stored for this local id. With no entry, getCurrentZone
     * returns null and the listener gets an error.
     */
    public void show(final Activity activity, final @NonNull ShowParameter parameter) {
        Logger.log(false, "WaterfallManager", "show() Called.");
        runWaterfallForShow(activity, parameter);
    }

    public void destroyStandardBanner(String zoneLocalId, ViewGroup viewGroup) {
        Logger.log(false, "WaterfallManager", "destroyStandardBanner() Called.");
        // Nothing happens when getCachedZone finds no zone, for example when the local id has no
        // request entry.
        ZoneModel zoneModel = WaterfallStore.getInstance().getCachedZone(zoneLocalId);
        if (zoneModel != null) {
            TapsellPlusManager.getAdNetworkManager().destroyStandardBanner(zoneLocalId, zoneModel.getName(), viewGroup);
        }
    }

    public void destroyNativeBanner(String zoneLocalId) {
        Logger.log(false, "WaterfallManager", "destroyNativeBanner() Called.");
        ZoneModel zoneModel = WaterfallStore.getInstance().getCachedZone(zoneLocalId);
        if (zoneModel != null) {
            TapsellPlusManager.getAdNetworkManager().destroyNativeAd(zoneLocalId, zoneModel.getName());
        }
    }

    public void request(final Activity activity, @NonNull final AdRequestParameters parameters) {
        Logger.log(false, "WaterfallManager", "request() Called.");

        // The stored state decides the step. IS_READY and DELIVERED hand back the loaded ad
        // without a new request. IN_REQUEST only logs, so this call gets no callback. FINISHED,
        // SEND_REQUEST and UNKNOWN (the value for a local id with no entry) start a waterfall.
        final RequestStateEnum requestState = WaterfallStore.getInstance().getRequestState(parameters.getZoneLocalId());
        switch (requestState) {
            case IS_READY:
            case DELIVERED:
                deliverAdResponse(parameters);
                break;
            case IN_REQUEST:
                Logger.warn("WaterfallManager", "Previous Request is Still Trying ...");
                break;
            case FINISHED:
            case SEND_REQUEST:
            case UNKNOWN:
                runWaterfall(activity, parameters);
                break;

        }
    }

    public void onNetworkSuccess(String zoneLocalId, String zoneId) {
        // Sets IS_READY and marks the zone filled before the request report is sent, so the report
        // is built after both changes.
        onAdNetworkSuccess(zoneLocalId, zoneId);
        reportRequestedState(zoneLocalId);
    }

    public void retryWithNetworkError(@NonNull final AdRequestParameters parameters, final Activity activity, final AdNetworkError error) {
        // Records the error on the current tracker, then moves to the next network zone. This is
        // the step that moves the request waterfall on after each failure.
        recordRequestError(parameters.getZoneLocalId(), error);
        chooseAdNetworkToRequest(activity, parameters);
    }

    void reportShownState(final String zoneLocalId) {
        // Same inputs as reportRequestedState, sent through the show report manager instead.
        final LinkedHashMap<String, ZoneModelTracker> trackers = WaterfallStore.getInstance().getTrackers(zoneLocalId);
        final ShowReportManager reportManager = new ShowReportManager();
        reportManager.sendReport(getWaterfallRequestId(zoneLocalId), trackers);
    }

    //region host-drawn native ads
    /**
     * A host that draws the AdMob native ad itself (Unity, Flutter) starts showing it.
     */
    public void onHostAdShowStart(String zoneLocalId, String zoneId) {
        markShowStarted(zoneLocalId, zoneId);
    }

    /**
     * The host's ad was shown: it won, the request is finished and the show report is sent.
     */
    public void onHostAdWin(String zoneLocalId, String zoneId) {
        // Same steps as notifyNativeAdOpened, but no show listener is called.
        markNetworkAdShown(zoneLocalId, zoneId);
        setStateFinished(zoneLocalId);
        reportShownState(zoneLocalId);
    }

    /**
     * A click on a native ad that the host draws itself, handed to the network that showed it.
     */
    public void nativeBannerAdClicked(Activity activity, String zoneLocalId) {
        // Uses the zone getCachedZone returns. With no entry or no such zone, the click is
        // dropped.
        ZoneModel zoneModel = WaterfallStore.getInstance().getCachedZone(zoneLocalId);
        if (zoneModel != null) {
            TapsellPlusManager.getAdNetworkManager().nativeAdClicked(activity, zoneLocalId, zoneModel.getName(), zoneModel.getZoneId());
        }
    }
    //endregion
}
