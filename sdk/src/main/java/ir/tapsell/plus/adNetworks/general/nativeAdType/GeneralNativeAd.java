package ir.tapsell.plus.adNetworks.general.nativeAdType;

import android.app.Activity;

import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.callback.CallbackDispatcher;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkNativeShowParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * Native ad base: loading records the request callback and showing routes by SDK platform.
 * Subclasses extend the hooks and call super first.
 */
public abstract class GeneralNativeAd extends CallbackDispatcher {

    @Override
    public void handleRequest(final GeneralAdRequestParams generalAdRequestParams, final AdLoadCallback callback) {
        super.handleRequest(generalAdRequestParams, callback);
        // Runs after the base load, so a subclass onRequest always has the callback stored before
        // it can report.
        onRequest(generalAdRequestParams, callback);
    }

    public void onRequest(final GeneralAdRequestParams generalAdRequestParams, final AdLoadCallback callback) {
        setResponseListener(callback);
    }

    @Override
    public void handleShow(final AdNetworkShowParams showParams) {
        super.handleShow(showParams);
        // Non-native show params fail this cast with ClassCastException.
        showAd((AdNetworkNativeShowParams) showParams);
    }

    public void showAd(final AdNetworkNativeShowParams showParams) {
        // Platforms not listed here fall through with no show and no show callback set.
        switch (showParams.getSdkPlatform()) {
            case Android:
            case B4a:
                showNativeAdOnAndroid(showParams);
                break;
            case Unity:
            case Flutter:
            case ReactNative:
                // Flutter and ReactNative share the Unity path, which hands ad data over instead
                // of drawing a view.
                showNativeAdOnUnity(showParams);
                break;
        }
    }

    public void showNativeAdOnUnity(final AdNetworkNativeShowParams showParams) {
        setEventListener(showParams.getAdNetworksShowCallback());
    }

    public void showNativeAdOnAndroid(final AdNetworkNativeShowParams showParams) {
        setEventListener(showParams.getAdNetworksShowCallback());
    }

    public void onAdResponseClosed(final AdNetworkResponse adResponse) {

    }

    public void onClick(final AdNetworkResponse adResponse, final Activity activity, final String eventName) {

    }

    /**
     * Frees the network's ad object. The base has none to free.
     */
    public void destroyAd(AdNetworkResponse adResponse) {

    }

    /**
     * For a platform whose host loads the ad itself: the response carries only the network zone
     * id, and the request listener gets it as a hand-off instead of a fill.
     */
    protected void notifyRequestNotSupported(AdNetworkResponse adResponse) {
        notifyResponseShown(adResponse);
    }

}
