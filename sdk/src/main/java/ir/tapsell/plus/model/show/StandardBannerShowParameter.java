/*
 * Describes a request to show a standard banner inside a caller-supplied ViewGroup. Validation
 * runs the base checks first, then demands a non-null container that has no children.
 * createAdNetworkShowParams wraps the parent's result in an AdNetworkStandardShowParams carrying
 * the same container.
 */
package ir.tapsell.plus.model.show;

import android.app.Activity;
import android.view.ViewGroup;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ParameterResult;
import ir.tapsell.plus.model.SdkPlatform;

public class StandardBannerShowParameter extends ShowParameter {
    private final ViewGroup adContainer;

    public StandardBannerShowParameter(AdShowListener adShowListener, String zoneLocalId, AdTypeEnum adTypeEnum, SdkPlatform sdkPlatform, ViewGroup adContainer) {
        super(adShowListener, zoneLocalId, adTypeEnum, sdkPlatform);
        this.adContainer = adContainer;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public ParameterResult checkShowParameters() {
        ParameterResult parameterResult = super.checkShowParameters();
        if (parameterResult.hasError())
            return parameterResult;

        // Checked before getChildCount so that a null container returns an error instead of
        // throwing.
        if (adContainer == null) {
            return new ParameterResult("adContainer should not be null!");
        }
        // getChildCount counts only direct children, so any direct child at all fails the check.
        if (adContainer.getChildCount() > 0) {
            return new ParameterResult("adContainer should not have child!");
        }
        return new ParameterResult();
    }

    @Override
    public AdNetworkShowParams createAdNetworkShowParams(Activity activity, AdNetworkResponse adResponse, String adNetworkZoneId, AdTypeEnum adType, ShowCallback adNetworksShowCallback) {
        return new AdNetworkStandardShowParams(super.createAdNetworkShowParams(activity, adResponse, adNetworkZoneId, adType, adNetworksShowCallback), adContainer);
    }
}
