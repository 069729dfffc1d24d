/*
 * Immutable bundle of one request's values for an ad network: activity, two zone ids, ad type,
 * listener, platform and extra parameters. Both constructors are protected, so instances come from
 * this package or from subclasses; AdRequestParameters builds one with the full constructor, and
 * the banner subclass copies one.
 */
package ir.tapsell.plus.model.request;

import android.app.Activity;

import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.SdkPlatform;

import java.util.Map;

public class GeneralAdRequestParams {

    private final Activity activity;
    /**
     * The request's own zone id; adNetworkZoneId is passed separately by the caller of
     * createGeneralAdRequestParams.
     */
    private final String zoneId;
    private final String adNetworkZoneId;
    private final AdTypeEnum adType;
    private final AdNetworkListener adNetworksCallback;
    private final SdkPlatform sdkPlatform;
    private final Map<String, String> extraParams;

    /**
     * Copies each field by reference through the source's getters, so the copy shares its
     * activity, listener and extraParams map with the source.
     */
    protected GeneralAdRequestParams(GeneralAdRequestParams generalAdRequestParams) {
        this.activity = generalAdRequestParams.getActivity();
        this.zoneId = generalAdRequestParams.getZoneId();
        this.adNetworkZoneId = generalAdRequestParams.getAdNetworkZoneId();
        this.adType = generalAdRequestParams.getAdType();
        this.adNetworksCallback = generalAdRequestParams.getAdNetworksCallback();
        this.sdkPlatform = generalAdRequestParams.getSdkPlatform();
        this.extraParams = generalAdRequestParams.getExtraParams();
    }

    protected GeneralAdRequestParams(
            Activity activity,
            String zoneId,
            String adNetworkZoneId,
            AdTypeEnum adType,
            AdNetworkListener adNetworksCallback,
            SdkPlatform sdkPlatform,
            Map<String, String> extraParams
    ) {
        this.activity = activity;
        this.zoneId = zoneId;
        this.adNetworkZoneId = adNetworkZoneId;
        this.adType = adType;
        this.adNetworksCallback = adNetworksCallback;
        this.sdkPlatform = sdkPlatform;
        this.extraParams = extraParams;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getAdNetworkZoneId() {
        return adNetworkZoneId;
    }

    public AdNetworkListener getAdNetworksCallback() {
        return adNetworksCallback;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public SdkPlatform getSdkPlatform() {
        return sdkPlatform;
    }

    public Map<String, String> getExtraParams() {
        // Returns the stored map itself, which is null if null was passed in.
        return extraParams;
    }
}
