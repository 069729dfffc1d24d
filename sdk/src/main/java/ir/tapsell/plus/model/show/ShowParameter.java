/*
 * Base description of a request to show an ad. It holds the caller's listener, the local zone id,
 * the ad type and the SDK platform, plus zone data set later. checkShowParameters validates these
 * fields, and each subclass calls it first, adding its own checks only when it passes.
 * createAdNetworkShowParams turns the request into the AdNetworkShowParams handed to an ad
 * network. Every subclass shown overrides it to wrap that result with its own extra value.
 */
package ir.tapsell.plus.model.show;

import android.app.Activity;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ParameterResult;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.AndroidUtils;

public class ShowParameter {

    /**
     * adShowListener, adId, adType, portrait and zoneModel are public and mutable, so they can
     * still change after validation. zoneLocalId and sdkPlatform are final.
     */
    public AdShowListener adShowListener;
    private final String zoneLocalId;
    public String adId;
    public AdTypeEnum adType;
    public boolean portrait;
    public ZoneModel zoneModel;
    private final SdkPlatform sdkPlatform;
    private String zoneId;

    public ShowParameter(AdShowListener adShowListener, String zoneLocalId, AdTypeEnum adTypeEnum, SdkPlatform sdkPlatform) {
        this.adShowListener = adShowListener;
        // The zoneId field stays null until setZoneId is called.
        this.zoneLocalId = zoneLocalId;
        adType = adTypeEnum;
        this.sdkPlatform = sdkPlatform;
    }

    public AdShowListener getAdShowListener() {
        return adShowListener;
    }

    public String getZoneLocalId() {

        return zoneLocalId;
    }

    public String getAdId() {
        return adId;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public boolean isPortrait() {
        return portrait;
    }

    public ZoneModel getZoneModel() {
        return zoneModel;
    }

    public void setZoneModel(ZoneModel zoneModel) {
        this.zoneModel = zoneModel;
    }

    public SdkPlatform getSdkPlatform() {
        return sdkPlatform;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    /**
     * Checks the fields in a fixed order and returns the first failure as a ParameterResult with a
     * message. It returns an error-free ParameterResult when all pass. zoneLocalId fails when null
     * or empty, and adType fails when null or UNKNOWN.
     */
    public ParameterResult checkShowParameters() {
        if (AndroidUtils.isNullOrEmpty(zoneLocalId))
            return new ParameterResult("Response Id is not Valid!");
        if (adType == null || adType == AdTypeEnum.UNKNOWN)
            return new ParameterResult("Ad Type is not Valid!");
        if (sdkPlatform == null)
            return new ParameterResult("SDK Platform is not Valid!");
        if (adShowListener == null)
            return new ParameterResult("AdShowListener Should not be null!");
        return new ParameterResult();
    }

    /**
     * Takes sdkPlatform from this request. It uses the adType argument, not the adType field.
     */
    public AdNetworkShowParams createAdNetworkShowParams(Activity activity, AdNetworkResponse adResponse, String adNetworkZoneId, AdTypeEnum adType, ShowCallback adNetworksShowCallback) {
        return new AdNetworkShowParams(activity, adResponse, adNetworkZoneId, adType, adNetworksShowCallback, sdkPlatform);
    }

}
