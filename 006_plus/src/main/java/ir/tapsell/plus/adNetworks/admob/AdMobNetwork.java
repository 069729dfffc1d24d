/*
 * Adapts the AdMob SDK to the shared ad network base. Construction tags the instance as AD_MOB and
 * may start MobileAds. Each request method builds a fresh AdRequest and hands it, through the
 * inherited loadAd, to a wrapper for one ad format. Before a request or a show, canRequestAd and
 * canShowAd only check that the MobileAds class is on the classpath, so an app built without the
 * AdMob library gets false instead of a class loading error.
 */
package ir.tapsell.plus.adNetworks.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import ir.tapsell.plus.CommonUtils;
import ir.tapsell.plus.DebugLogger;
import ir.tapsell.plus.ads.base.AdNetworkBase;
import ir.tapsell.plus.ads.base.AdNetworkListener;
import ir.tapsell.plus.config.AppConfigManager;
import ir.tapsell.plus.network.WebServices;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;

public class AdMobNetwork extends AdNetworkBase {
    /**
     * Holds the most recently built request. Each request method overwrites it and then passes
     * that same object to the format wrapper.
     */
    private AdRequest adRequest;

    public AdMobNetwork(Context context) {
        super();
        setNetworkEnum(AdNetworkEnum.AD_MOB);
        initializeSdk(context, AppConfigManager.getInstance().config.adMobId);
    }

    private void initializeSdk(Context context, String adMobId) {
        // MobileAds is touched only after this lookup succeeds, so construction does not fail when
        // the AdMob library is absent. Initialization also needs the auto-initialize flag to be
        // enabled for this context.
        boolean checkClassExistInInit = CommonUtils.isClassAvailable("com.google.android.gms.ads.MobileAds");
        if (checkClassExistInInit) {
            if (isAutoInitEnabled(context, "TAPSELL_ADMOB_AUTO_INITIALIZE")) {
                DebugLogger.log(false, "AdMobImp", "initialize");
                MobileAds.initialize(context);
            }
        } else {
            DebugLogger.log("AdMobImp", "admob imp error");
        }
    }

    @Override
    public void requestRewardedVideo(String adNetworkZoneId) {
        super.requestRewardedVideo(adNetworkZoneId);
        // A new request is built on every call, so loads for different formats never share one
        // AdRequest object.
        adRequest = getAdRequestBuilder()
                .build();
        loadAd(adNetworkZoneId, new AdMobRewardedVideo(adRequest));
    }

    @Override
    public void requestInterstitial(String adNetworkZoneId) {
        super.requestInterstitial(adNetworkZoneId);
        adRequest = getAdRequestBuilder()
                .build();

        loadAd(adNetworkZoneId, new AdMobInterstitial(adRequest));
    }

    @Override
    public void requestStandardBanner(String adNetworkZoneId) {
        super.requestStandardBanner(adNetworkZoneId);
        adRequest = getAdRequestBuilder()
                .build();
        loadAd(adNetworkZoneId, new AdMobStandardBanner(adRequest));
    }

    @Override
    public void requestNativeBanner(String adNetworkZoneId) {
        super.requestNativeBanner(adNetworkZoneId);
        adRequest = getAdRequestBuilder()
                .build();
        loadAd(adNetworkZoneId, new AdMobNativeBanner(adRequest));
    }


    @Override
    public boolean canRequestAd(Activity activity, AdRequestParameters adRequestParams, AdNetworkListener adNetworkListener) {
        DebugLogger.log(false, "AdMobImp", "checkClassExistInRequest");
        boolean checkClassExistInRequest = CommonUtils.isClassAvailable("com.google.android.gms.ads.MobileAds");
        if (!checkClassExistInRequest) {
            DebugLogger.log("AdMobImp", "admob imp error");
            return false;
        } else {
            return true;
        }
    }


    @Override
    public boolean canShowAd(Activity activity, ShowParameter showParameter) {
        DebugLogger.log(false, "AdMobImp", "checkClassExistInShowing");
        boolean checkClassExistInShowing = CommonUtils.isClassAvailable("com.google.android.gms.ads.MobileAds");
        if (!checkClassExistInShowing) {
            DebugLogger.log("AdMobImp", "admob imp error");
            // Unlike canRequestAd, a missing class at show time is also sent through WebServices
            // as a PLUS_SHOW_ERROR report before returning false.
            WebServices.sendErrorReport(activity, "admob imp error", "PLUS_SHOW_ERROR");
            return false;
        } else {
            return true;
        }
    }


}
