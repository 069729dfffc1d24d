/*
 * Base for standard banner adapters. handleRequest and handleShow first run the dispatcher's
 * hooks, then cast the generic params to their banner types and call the onStandard hooks.
 * Subclasses override those hooks and call super first, so the listeners are registered before any
 * notification. A ready flag is cleared on each request, which lets subclasses tell a banner's
 * first load from later loads.
 */
package ir.tapsell.plus.adnetwork.banner;

import android.view.ViewGroup;

import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.callback.CallbackDispatcher;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;

public class BannerAdBase extends CallbackDispatcher {

    /**
     * Starts false and is reset to false by every request; subclasses set it true once the banner
     * is on screen.
     */
    private boolean ready = false;

    public boolean isReady() {
        return ready;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void handleRequest(GeneralAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
        super.handleRequest(requestParams, adLoadCallback);
        // Throws ClassCastException if the caller passes params of any other request type; the
        // same holds for the show cast below.
        onStandardRequest((StandardBannerAdRequestParams) requestParams, adLoadCallback);
    }

    public void onStandardRequest(StandardBannerAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
        setResponseListener(adLoadCallback);
        setReady(false);
    }

    @Override
    public void handleShow(AdNetworkShowParams showParams) {
        super.handleShow(showParams);
        onStandardShow((AdNetworkStandardShowParams) showParams);
    }

    public void onStandardShow(AdNetworkStandardShowParams showParams) {
        setEventListener(showParams.getAdNetworksShowCallback());
    }

    /**
     * A null container is ignored; subclasses call this through super before releasing their own
     * view.
     */
    public void clearContainer(AdNetworkResponse adNetworkResponse, ViewGroup adContainer) {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }
}
