package ir.tapsell.plus.adNetworks.general.nativeAdType;

import android.app.Activity;

import ir.tapsell.plus.core.adnetwork.AdNetworkRequestCallback;
import ir.tapsell.plus.core.adnetwork.AdResponse;
import ir.tapsell.plus.core.adnetwork.base.BaseAdType;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkNativeShowParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * Native ad base: loading records the request callback and showing routes by SDK platform.
 * Subclasses extend the hooks and call super first.
 */
public abstract class AbstractNativeAd extends BaseAdType {

    @Override
    public void loadAd(final GeneralAdRequestParams generalAdRequestParams, final AdNetworkRequestCallback callback) {
        super.loadAd(generalAdRequestParams, callback);
        // Runs after the base load, so a subclass requestAd always has the callback stored before
        // it can report.
        requestAd(generalAdRequestParams, callback);
    }

    public void requestAd(final GeneralAdRequestParams generalAdRequestParams, final AdNetworkRequestCallback callback) {
        setRequestCallback(callback);
    }

    @Override
    public void showAd(final AdNetworkShowParams showParams) {
        super.showAd(showParams);
        // Platforms not listed here fall through with no show and no show callback set.
        switch (showParams.getSdkPlatform()) {
            case Android:
            case B4a:
                // Non-native show params fail this cast with ClassCastException.
                showOnAndroid((AdNetworkNativeShowParams) showParams);
                break;
            case Unity:
            case Flutter:
            case ReactNative:
                // Flutter and ReactNative share the Unity path, which hands ad data over instead
                // of drawing a view.
                showOnUnity((AdNetworkNativeShowParams) showParams);
                break;
        }
    }

    public void showOnUnity(final AdNetworkNativeShowParams showParams) {
        setShowCallback(showParams.getAdNetworksShowCallback());
    }

    public void showOnAndroid(final AdNetworkNativeShowParams showParams) {
        setShowCallback(showParams.getAdNetworksShowCallback());
    }

    public void onNativeAdEvent(final AdResponse adResponse) {

    }

    public void onClick(final AdResponse adResponse, final Activity activity, final String eventName) {

    }

}
