/*
 * Connects the Chartboost SDK to the ad-network framework. The constructor tags the adapter as
 * Chartboost and starts the SDK with the app id and signature held in the shared config. The reset
 * methods register a fresh interstitial or rewarded-video object for a zone. Before a request or a
 * show, the support checks require the Google advertising-id class and the Chartboost class to
 * load at runtime and the device to run Lollipop or later; otherwise the network is skipped for
 * that call.
 */
package ir.tapsell.plus.chartboost;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.adnetwork.AdNetworkBase;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.WebServices;

public class ChartboostAdapter extends AdNetworkBase {

    public ChartboostAdapter(Context context) {
        setAdNetwork(AdNetworkEnum.CHARTBOOST);

        startChartboost(context, ConfigHolder.getInstance().config.chartBoostId, ConfigHolder.getInstance().config.chartBoostSig);
    }

    /**
     * Starts the SDK only if both required classes load at runtime, so an app built without the
     * Chartboost or Play Services ad-id library logs an error instead of failing on a missing
     * class. Unlike the support checks, no Android version is checked here.
     */
    private void startChartboost(Context context, String appId, String signature) {
        if ((AndroidUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient")) &&
            (AndroidUtils.isClassAvailable("com.chartboost.sdk.Chartboost"))) {
            Logger.log(false, "ChartBoostImp", "initialize");

            Chartboost.startWithAppId(context, appId, signature);
            enableLoggingIfDebug();
        } else {
            Logger.error("ChartBoostImp", "chartboost imp error");
        }
    }

    /**
     * Verbose SDK logging follows the shared Logger switch, and it is set only here, right after
     * startup.
     */
    private void enableLoggingIfDebug() {
        if (Logger.enabled) {
            Chartboost.setLoggingLevel(CBLogging.Level.ALL);
        }
    }

    @Override
    public void resetRewardedVideo(final String zoneLocalId) {
        super.resetRewardedVideo(zoneLocalId);

        // Each reset puts a new ad object in place for the zone; its constructor installs its own
        // delegate as Chartboost's single global delegate.
        registerAdapter(zoneLocalId, new ChartboostRewardedVideo());
    }


    @Override
    public void resetInterstitial(String zoneLocalId) {
        super.resetInterstitial(zoneLocalId);

        registerAdapter(zoneLocalId, new ChartboostInterstitial());
    }

    @Override
    public boolean isRequestSupported(Activity activity, final AdRequestParameters requestParameters,
                                      final AdNetworkListener listener) {
        // The request check refuses in the same three cases as the show check.
        if ((!AndroidUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient")) ||
            (!AndroidUtils.isClassAvailable("com.chartboost.sdk.Chartboost")) ||
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            Logger.error("ChartBoostImp", "chartboost imp error");
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowSupported(Activity activity, ShowParameter showParameter) {
        if ((!AndroidUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient")) ||
            (!AndroidUtils.isClassAvailable("com.chartboost.sdk.Chartboost")) ||
            (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)) {
            Logger.error("ChartBoostImp", "chartboost imp error");
            // A refused show is also sent to the error log. A refused request is only
            // logged.
            WebServices.sendErrorReport(activity, "chartboost imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }
}
