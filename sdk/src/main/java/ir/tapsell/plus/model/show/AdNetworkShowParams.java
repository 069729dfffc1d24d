/*
 * Holds the values needed to show an ad that has loaded: the hosting Activity, the network
 * response, the network's zone id, the ad type, the callback and the SDK platform.
 * ShowParameter.createAdNetworkShowParams builds the base instance through the six-argument
 * constructor. Subclasses add one extra value by passing that instance to the copy constructor.
 * Every field is final and read only through getters.
 */
package ir.tapsell.plus.model.show;

import android.app.Activity;

import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.SdkPlatform;

public class AdNetworkShowParams {
    private final Activity activity;
    private final AdNetworkResponse adResponse;
    private final String adNetworkZoneId;
    private final AdTypeEnum adType;
    private final ShowCallback adNetworksShowCallback;
    private final SdkPlatform sdkPlatform;

    /**
     * Copy constructor used by subclasses. It copies each of the six references through the
     * source's getters, so both objects share the same Activity, response and callback objects.
     * The argument must not be null.
     */
    public AdNetworkShowParams(AdNetworkShowParams adNetworkShowParams) {
        this.activity = adNetworkShowParams.getActivity();
        this.adResponse = adNetworkShowParams.getAdResponse();
        this.adNetworkZoneId = adNetworkShowParams.getAdNetworkZoneId();
        this.adType = adNetworkShowParams.getAdType();
        this.adNetworksShowCallback = adNetworkShowParams.getAdNetworksShowCallback();
        this.sdkPlatform = adNetworkShowParams.getSdkPlatform();
    }

    public AdNetworkShowParams(Activity activity, AdNetworkResponse adResponse, String adNetworkZoneId, AdTypeEnum adType, ShowCallback adNetworksShowCallback, SdkPlatform sdkPlatform) {
        this.activity = activity;
        this.adResponse = adResponse;
        this.adNetworkZoneId = adNetworkZoneId;
        this.adType = adType;
        this.adNetworksShowCallback = adNetworksShowCallback;
        this.sdkPlatform = sdkPlatform;
    }

    public Activity getActivity() {
        return activity;
    }

    public AdNetworkResponse getAdResponse() {
        return adResponse;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public ShowCallback getAdNetworksShowCallback() {
        return adNetworksShowCallback;
    }

    public SdkPlatform getSdkPlatform() {
        return sdkPlatform;
    }
}
