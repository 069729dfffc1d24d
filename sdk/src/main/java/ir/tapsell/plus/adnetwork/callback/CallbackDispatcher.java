/*
 * Holds two listeners and forwards ad events to them: a load callback for request outcomes and a
 * show callback for display events. Subclasses register the listeners from their request and show
 * hooks, then call the notify methods from network callbacks. Each notify does nothing while its
 * listener is unset, so events raised before registration are dropped. Every registration
 * overwrites the previous listener, so only the latest request or show receives events.
 */
package ir.tapsell.plus.adnetwork.callback;

import ir.tapsell.plus.adNetworks.general.nativeAdType.GeneralNativeAdModel;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class CallbackDispatcher {
    /**
     * Set from show hooks; receives display events such as shown, clicked, closed and rewarded,
     * and show failures.
     */
    private ShowCallback eventListener;
    /**
     * Set from request hooks; receives load success and load errors.
     */
    private AdLoadCallback responseListener;

    protected void setEventListener(ShowCallback showListener) {
        eventListener = showListener;
    }

    protected void setResponseListener(AdLoadCallback callback) {
        responseListener = callback;
    }

    protected void notifyShown(AdNetworkEvent adNetworkEvent) {
        if (eventListener != null) eventListener.onAdShown(adNetworkEvent);
    }

    protected void notifyClicked(AdNetworkEvent adNetworkEvent) {
        if (eventListener != null) eventListener.onAdClicked(adNetworkEvent);

    }

    protected void notifyLoaded(AdNetworkEvent adNetworkEvent) {
        if (eventListener != null) eventListener.onAdClicked(adNetworkEvent);
    }

    protected void notifyClosed(AdNetworkEvent adNetworkEvent) {
        if (eventListener != null) eventListener.onAdClosed(adNetworkEvent);
    }

    protected void notifyRewarded(AdNetworkEvent adNetworkEvent) {
        if (eventListener != null) eventListener.onAdRewarded(adNetworkEvent);
    }

    protected void notifyShowError(AdNetworkError adNetworkError) {
        if (eventListener != null) eventListener.onAdFailed(adNetworkError);
    }

    /**
     * A native ad's fields, handed to the host that renders it.
     */
    protected void notifyNativeAdModel(GeneralNativeAdModel nativeAdModel) {
        if (eventListener != null) eventListener.onNativeAdShown(nativeAdModel);
    }

    protected void notifyResponseLoaded(AdNetworkResponse adNetworkResponse) {
        if (responseListener != null) responseListener.onAdReady(adNetworkResponse);
    }

    protected void notifyResponseShown(AdNetworkResponse adNetworkResponse) {
        if (responseListener != null) responseListener.onAdReloaded(adNetworkResponse);
    }

    protected void notifyLoadError(AdNetworkError adNetworkError) {
        if (responseListener != null) responseListener.onLoadError(adNetworkError);
    }

    /**
     * Empty hook; subclasses override it and call super before their own logic.
     */
    public void handleRequest(GeneralAdRequestParams requestParams, AdLoadCallback responseListener) {

    }

    /**
     * Empty hook; subclasses override it the same way as handleRequest.
     */
    public void handleShow(AdNetworkShowParams showParams) {

    }

}
