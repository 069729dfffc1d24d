/*
 * Holds the caller's settings for one ad request: a local id, zone id, callback, ad type and
 * platform. checkRequestParameter validates these settings before use, and
 * createGeneralAdRequestParams copies the zone id and platform into a per-network parameter object
 * together with values the caller supplies. Subclasses extend both methods, as the banner variant
 * does.
 */
package ir.tapsell.plus.model.request;

import android.app.Activity;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ParameterResult;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.AndroidUtils;

import java.util.Map;
import java.util.UUID;

public class AdRequestParameters {

    /**
     * The only final field; it identifies this request locally and cannot change after
     * construction.
     */
    private final String zoneLocalId;

    private String zoneId;
    private AdRequestCallback adRequestCallback;
    private AdTypeEnum adType;
    private SdkPlatform sdkPlatform;

    public AdRequestParameters(AdRequestCallback adRequestCallback, String zoneId, AdTypeEnum adType, SdkPlatform sdkPlatform) {
        // A fresh random UUID on each call, so requests built with this constructor get distinct
        // local ids.
        zoneLocalId = UUID.randomUUID().toString();
        this.adRequestCallback = adRequestCallback;
        this.zoneId = zoneId;
        this.adType = adType;
        this.sdkPlatform = sdkPlatform;
    }

    /**
     * Lets a caller reuse an existing local id instead of generating a new one.
     */
    public AdRequestParameters(
            String zoneLocalId,
            AdRequestCallback adRequestCallback,
            String zoneId,
            AdTypeEnum adType,
            SdkPlatform sdkPlatform
    ) {
        this.zoneLocalId = zoneLocalId;
        this.adRequestCallback = adRequestCallback;
        this.zoneId = zoneId;
        this.adType = adType;
        this.sdkPlatform = sdkPlatform;
    }

    public String getZoneLocalId() {
        return zoneLocalId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public AdRequestCallback getAdRequestCallback() {
        return adRequestCallback;
    }

    public void setAdRequestCallback(AdRequestCallback adRequestCallback) {
        this.adRequestCallback = adRequestCallback;
    }

    public AdTypeEnum getAdType() {
        return adType;
    }

    public void setAdType(AdTypeEnum adType) {
        this.adType = adType;
    }

    public SdkPlatform getSdkPlatform() {
        return sdkPlatform;
    }

    public void setSdkPlatform(SdkPlatform sdkPlatform) {
        this.sdkPlatform = sdkPlatform;
    }

    public ParameterResult checkRequestParameter() {
        // The checks run in the order zone id, ad type, platform, and the method returns at the
        // first failure, so a request with a blank zone id and a null platform reports only the
        // zone id.
        if (AndroidUtils.isNullOrEmpty(zoneId))
            return new ParameterResult("Zone Id is not Valid!");

        if (adType == null || adType == AdTypeEnum.UNKNOWN)
            return new ParameterResult("Ad Type is not Valid!");

        if (sdkPlatform == null)
            return new ParameterResult("SDK Platform is not Valid!");

        // The no-argument result is what the method returns when every check passes.
        return new ParameterResult();
    }


    public GeneralAdRequestParams createGeneralAdRequestParams(
            Activity activity,
            String adNetworkZoneId,
            AdTypeEnum adType,
            AdNetworkListener adNetworksCallback,
            Map<String, String> extraParams
    ) {
        // zoneId and sdkPlatform come from this object, but adType comes from the parameter rather
        // than the field, so the two may differ.
        return new GeneralAdRequestParams(
                activity,
                zoneId,
                adNetworkZoneId,
                adType,
                adNetworksCallback,
                sdkPlatform,
                extraParams
        );
    }
}
