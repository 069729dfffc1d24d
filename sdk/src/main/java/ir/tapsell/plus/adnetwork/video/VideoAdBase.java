/*
 * Template for video adapters, with the same shape as the full-screen base. handleRequest and
 * handleShow forward to onRequest and onShow, whose base versions store the load callback and the
 * show callback. Overriding adapters call super first so that notifications reach those listeners.
 */
package ir.tapsell.plus.adnetwork.video;

import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.callback.CallbackDispatcher;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public abstract class VideoAdBase extends CallbackDispatcher {
    @Override
    public void handleRequest(GeneralAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
        super.handleRequest(requestParams, adLoadCallback);
        onRequest(requestParams, adLoadCallback);
    }

    public void onRequest(GeneralAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
        // Each request replaces the stored load callback, so only the latest request hears load
        // results.
        setResponseListener(adLoadCallback);
    }

    @Override
    public void handleShow(AdNetworkShowParams showParams) {
        super.handleShow(showParams);
        onShow(showParams);
    }

    public void onShow(AdNetworkShowParams showParams) {
        // showParams must be non-null; each show replaces the stored show callback.
        setEventListener(showParams.getAdNetworksShowCallback());

    }
}
