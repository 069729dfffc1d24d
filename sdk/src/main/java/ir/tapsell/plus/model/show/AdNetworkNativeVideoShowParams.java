/*
 * Adds a TapsellPlusVideoAdHolder to the common show parameters. NativeVideoShowParameter builds
 * it by wrapping the base params made by its parent through the copy constructor.
 */
package ir.tapsell.plus.model.show;

import android.app.Activity;

import ir.tapsell.plus.TapsellPlusVideoAdHolder;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.SdkPlatform;

public class AdNetworkNativeVideoShowParams extends AdNetworkShowParams {
    private TapsellPlusVideoAdHolder adHolder;

    public AdNetworkNativeVideoShowParams(AdNetworkShowParams adNetworkShowParams, TapsellPlusVideoAdHolder adHolder) {
        super(adNetworkShowParams);
        this.adHolder = adHolder;
    }

    /**
     * This constructor never sets adHolder, so getAdHolder returns null for any object built
     * through it.
     */
    public AdNetworkNativeVideoShowParams(Activity activity, AdNetworkResponse adResponse, String adNetworkZoneId, AdTypeEnum adType, ShowCallback adNetworksShowCallback, SdkPlatform sdkPlatform) {
        super(activity, adResponse, adNetworkZoneId, adType, adNetworksShowCallback, sdkPlatform);
    }

    public TapsellPlusVideoAdHolder getAdHolder() {
        return adHolder;
    }

}
