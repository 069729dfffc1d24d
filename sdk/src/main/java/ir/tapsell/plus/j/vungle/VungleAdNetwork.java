/*
 * Connects the Vungle SDK to the ad-network framework. The constructor marks the network as VUNGLE
 * and, if the Vungle InitCallback class is on the classpath, initializes Vungle with the app id
 * from ConfigHolder. Reset registers per-zone adapters: a rewarded-video adapter for rewarded
 * zones and a separate interstitial adapter for interstitial zones. The request and show checks
 * use the same classpath test. A missing library is therefore logged at startup, refused at
 * request time, and additionally sent as an error report at show time.
 */
package ir.tapsell.plus.j.vungle;

import android.app.Activity;
import android.content.Context;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.adnetwork.AdNetworkBase;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.adnetwork.ShowCallback;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.WebServices;

public class VungleAdNetwork extends AdNetworkBase {

    public VungleAdNetwork(Context applicationContext) {
        setAdNetwork(AdNetworkEnum.VUNGLE);
        initialize(applicationContext, ConfigHolder.getInstance().config.vungleId);
    }

    private void initialize(Context applicationContext, String vungleAppId) {
        if (!AndroidUtils.isClassAvailable("com.vungle.warren.InitCallback")) {
            Logger.error("VungleImp", "vungle imp error");
        } else {
            Logger.log(false, "VungleImp", "initialize");
            // The callbacks only log. Each adapter checks readiness later through
            // Vungle.isInitialized(), and nothing is stored here.
            InitCallback initCallback = new InitCallback() {

                @Override
                public void onSuccess() {
                    Logger.log(false, "VungleImp", "Initialization has succeeded");
                }

                @Override
                public void onError(Throwable e) {
                    Logger.error("VungleImp", "Initialization error occurred : " + e.getMessage());
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    // An auto-cached placement is only logged, and no adapter is told about it.
                    Logger.log(false, "VungleImp", "onAutoCacheAdAvailable : " + placementId);
                }
            };
            Vungle.init(vungleAppId, applicationContext, initCallback);
        }
    }


    @Override
    public void resetRewardedVideo(String zoneLocalId) {
        super.resetRewardedVideo(zoneLocalId);
        registerAdapter(zoneLocalId, new VungleRewardedVideoAdNetwork());
    }

    @Override
    public void resetInterstitial(String zoneLocalId) {
        super.resetInterstitial(zoneLocalId);
        registerAdapter(zoneLocalId, new VungleInterstitialAdNetwork());
    }

    @Override
    public void showAd(Activity activity, ShowParameter showParameter, String adNetworkZoneId, AdTypeEnum adType, ShowCallback showCallback) {
        // Only a log line is added after the base class has handled the show.
        super.showAd(activity, showParameter, adNetworkZoneId, adType, showCallback);
        Logger.log(false, "VungleImp", "showAd");
    }

    @Override
    public boolean isRequestSupported(Activity activity, AdRequestParameters requestParameters, AdNetworkListener listener) {
        // Unlike the Unity network, there is no API level check and no manifest flag here; the
        // class presence alone decides.
        if (!AndroidUtils.isClassAvailable("com.vungle.warren.InitCallback")) {
            Logger.error("VungleImp", "vungle imp error");
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowSupported(Activity activity, ShowParameter params) {
        if (!AndroidUtils.isClassAvailable("com.vungle.warren.InitCallback")) {
            Logger.error("VungleImp", "vungle imp error");
            // Only the show path also sends an error report with the PLUS_SHOW_ERROR tag.
            WebServices.sendErrorReport(activity, "vungle imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }

}
