/*
 * Banner variant of the request parameters that adds a required banner type. The banner type is
 * checked after the base checks, and it is passed on when the per-network parameters are built.
 */
package ir.tapsell.plus.model.request;

import android.app.Activity;

import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ParameterResult;
import ir.tapsell.plus.model.SdkPlatform;

import java.util.Map;

public class StandardBannerAdRequestParameters extends AdRequestParameters {

    /**
     * Final and set only in the constructor, so validation sees the value given at creation.
     */
    private final TapsellPlusBannerType bannerType;

    public StandardBannerAdRequestParameters(AdRequestCallback adRequestCallback, String zoneId, AdTypeEnum adType, SdkPlatform sdkPlatform, TapsellPlusBannerType bannerType) {
        super(adRequestCallback, zoneId, adType, sdkPlatform);
        this.bannerType = bannerType;
    }

    public TapsellPlusBannerType getBannerType() {
        return bannerType;
    }

    @Override
    public ParameterResult checkRequestParameter() {
        ParameterResult parameterResult = super.checkRequestParameter();
        // Base errors are returned first, so a request missing both a zone id and a banner type
        // reports the zone id.
        if (parameterResult.hasError())
            return parameterResult;

        if (bannerType == null)
            return new ParameterResult("Banner Type is not Valid!");

        return new ParameterResult();
    }

    @Override
    public GeneralAdRequestParams createGeneralAdRequestParams(
            Activity activity,
            String adNetworkZoneId,
            AdTypeEnum adType,
            AdNetworkListener adNetworksCallback,
            Map<String, String> extraParams
    ) {
        GeneralAdRequestParams generalAdRequestParams = super.createGeneralAdRequestParams(
                activity,
                adNetworkZoneId,
                adType,
                adNetworksCallback,
                extraParams
        );
        // Wraps the base result through the copy constructor instead of rebuilding it, so every
        // base field carries over unchanged.
        return new StandardBannerAdRequestParams(generalAdRequestParams, bannerType);
    }
}
