package ir.tapsell.plus.adNetworks.general.nativeVideoAdType;

import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.callback.CallbackDispatcher;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkNativeVideoShowParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * Native video base: a request installs the load callback, and a show installs the show callback
 * and then goes to the path of the SDK platform.
 */
public abstract class GeneralNativeVideoAd extends CallbackDispatcher {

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
        onShowAd(showParams);
    }

    /**
     * Show params that are not native-video params fail this cast with ClassCastException.
     */
    public void onShowAd(AdNetworkShowParams showParams) {
        setEventListener(showParams.getAdNetworksShowCallback());
        AdNetworkNativeVideoShowParams nativeVideoShowParams = (AdNetworkNativeVideoShowParams) showParams;
        switch (showParams.getSdkPlatform()) {
            case Android:
            case B4a:
                showNativeVideoOnAndroid(nativeVideoShowParams);
                break;
            case Unity:
            case Flutter:
            case ReactNative:
                showNativeVideoOnUnity(nativeVideoShowParams);
                break;
        }
    }

    public void showNativeVideoOnAndroid(AdNetworkNativeVideoShowParams showParams) {
    }

    public void showNativeVideoOnUnity(AdNetworkNativeVideoShowParams showParams) {
    }
}
