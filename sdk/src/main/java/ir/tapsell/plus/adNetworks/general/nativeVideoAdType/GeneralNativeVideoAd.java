package ir.tapsell.plus.adNetworks.general.nativeVideoAdType;

import ir.tapsell.plus.adnetwork.video.VideoAdBase;
import ir.tapsell.plus.model.show.AdNetworkNativeVideoShowParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

/**
 * Native video base: the video base's wiring, and a show then goes to the path of the SDK platform.
 */
public abstract class GeneralNativeVideoAd extends VideoAdBase {

    @Override
    public void onShow(AdNetworkShowParams showParams) {
        onShowAd(showParams);
    }

    /**
     * Show params that are not native-video params fail this cast with ClassCastException.
     */
    public void onShowAd(AdNetworkShowParams showParams) {
        super.onShow(showParams);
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
