/*
 * Describes a request to show a native video ad, carrying a TapsellPlusVideoAdHolder on top of the
 * base show parameters. checkShowParameters stops at the first base failure and then demands the
 * holder on Android. createAdNetworkShowParams wraps the parent's result in an
 * AdNetworkNativeVideoShowParams holding the same holder.
 */
package ir.tapsell.plus.model.show;

import android.app.Activity;

import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.TapsellPlusVideoAdHolder;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.ParameterResult;
import ir.tapsell.plus.model.SdkPlatform;

public class NativeVideoShowParameter extends ShowParameter {

    private final TapsellPlusVideoAdHolder adHolder;

    public NativeVideoShowParameter(AdShowListener adShowListener, String zoneLocalId, AdTypeEnum adTypeEnum, SdkPlatform sdkPlatform, TapsellPlusVideoAdHolder adHolder) {
        super(adShowListener, zoneLocalId, adTypeEnum, sdkPlatform);
        this.adHolder = adHolder;
    }

    public TapsellPlusVideoAdHolder getAdHolder() {
        return adHolder;
    }

    @Override
    public ParameterResult checkShowParameters() {
        ParameterResult parameterResult = super.checkShowParameters();
        if (parameterResult.hasError())
            return parameterResult;
        // A null holder fails only on SdkPlatform.Android. The platform is known to be non-null
        // here because the base check returned no error.
        if ((adHolder == null) && getSdkPlatform().equals(SdkPlatform.Android)) {
            return new ParameterResult("adHolder should not be null!");
        }
        return new ParameterResult();
    }

    @Override
    public AdNetworkShowParams createAdNetworkShowParams(Activity activity, AdNetworkResponse adResponse, String adNetworkZoneId, AdTypeEnum adType, ShowCallback adNetworksShowCallback) {
        // Uses the copy constructor of AdNetworkNativeVideoShowParams, so the holder is set; that
        // class's six-argument constructor would leave it null.
        return new AdNetworkNativeVideoShowParams(super.createAdNetworkShowParams(activity, adResponse, adNetworkZoneId, adType, adNetworksShowCallback), adHolder);
    }

}
