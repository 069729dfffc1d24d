/*
 * Connects Facebook Audience Network to the ad-network framework. The constructor tags the adapter
 * as Facebook and starts the SDK with a listener that only logs the init result. The reset methods
 * put a new interstitial or rewarded-video object in place for a zone. The support checks let
 * requests and shows through only when both the Audience Network class and the Facebook core SDK
 * class load at runtime, and unlike the Chartboost adapter they apply no Android version limit.
 */
package ir.tapsell.plus.facebook;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetwork.AdNetworkBase;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.WebServices;

public class FacebookAdapter extends AdNetworkBase {

    public FacebookAdapter(Context context) {
        setAdNetwork(AdNetworkEnum.FACEBOOK);

        initializeSdk(context);
    }

    /**
     * Initialisation is skipped with an error log when either class is missing, so an app built
     * without the Facebook libraries does not fail on a missing class.
     */
    private void initializeSdk(Context context) {
        if ((AndroidUtils.isClassAvailable("com.facebook.ads.AudienceNetworkAds")) &&
            AndroidUtils.isClassAvailable("com.facebook.FacebookSdk")) {
            Logger.log(false, "FacebookImp", "initialize");

            // Initialisation does not block; the listener only logs the result, so nothing here
            // holds requests back until it completes.
            AudienceNetworkAds
                    .buildInitSettings(context)
                    .withInitListener(initResult -> Logger.log(false, "FacebookImp", "AudienceNetworkInitializeReady" + initResult.getMessage()))
                    .initialize();
        } else {
            Logger.error("FacebookImp", "facebook imp error");
        }
    }

    @Override
    public void resetRewardedVideo(String zoneLocalId) {
        super.resetRewardedVideo(zoneLocalId);

        registerAdapter(zoneLocalId, new FacebookRewardedVideo());
    }

    @Override
    public void resetInterstitial(String zoneLocalId) {
        super.resetInterstitial(zoneLocalId);

        registerAdapter(zoneLocalId, new FacebookInterstitial());
    }

    /**
     * Adds only a log line to the base class's show handling.
     */
    @Override
    public void showAd(Activity activity, final ShowParameter parameter,
                       final String adNetworkZoneId, final AdTypeEnum adType,
                       final ShowCallback callback) {

        super.showAd(activity, parameter, adNetworkZoneId, adType, callback);

        Logger.log(false, "FacebookImp", "showAd");
    }

    @Override
    public boolean isRequestSupported(Activity activity, final AdRequestParameters parameters,
                                      final AdNetworkListener listener) {
        // A refused request is only logged, and the caller gets false.
        if ((!AndroidUtils.isClassAvailable("com.facebook.ads.AudienceNetworkAds")) ||
            (!AndroidUtils.isClassAvailable("com.facebook.FacebookSdk"))) {
            Logger.error("FacebookImp", "facebook imp error");
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowSupported(Activity activity, ShowParameter parameter) {
        if ((!AndroidUtils.isClassAvailable("com.facebook.ads.AudienceNetworkAds")) ||
            (!AndroidUtils.isClassAvailable("com.facebook.FacebookSdk"))) {
            Logger.error("FacebookImp", "facebook imp error");
            // A refused show is also sent to the error log. A refused request is only
            // logged.
            WebServices.sendErrorReport(activity, "facebook imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }
}
