/*
 * Template for full-screen adapters: handleRequest and handleShow delegate to the overridable
 * onRequest and onShow. The base versions of those hooks store the load callback and the show
 * callback. Overrides must call super first, or the notify methods will find no listener.
 */
package ir.tapsell.plus.adnetwork.fullscreen;

import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.callback.CallbackDispatcher;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public abstract class FullScreenAdBase extends CallbackDispatcher {
    @Override
    public void handleRequest(GeneralAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
        super.handleRequest(requestParams, adLoadCallback);
        onRequest(requestParams, adLoadCallback);
    }

    public void onRequest(GeneralAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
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
