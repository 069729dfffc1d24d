/*
 * Registers AdMob as an ad network. The constructor tags the network as AD_MOB and may start the
 * Mobile Ads SDK. Each load method asks the base class's factory for a new AdRequest and registers
 * a format adapter built on it under the given zone id. The request and show checks only confirm
 * that the MobileAds class is on the classpath, so the network reports itself unavailable when the
 * AdMob library is absent; at show time that absence is also sent to the error reporter.
 */
package ir.tapsell.plus.adNetworks.admob;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.config.SdkConfigHolder;
import ir.tapsell.plus.manager.network.AdNetworkRequestCheck;
import ir.tapsell.plus.manager.network.BaseAdNetwork;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.report.ShowErrorReporter;

public class AdMobNetwork extends BaseAdNetwork {

    /**
     * Holds the request created by the most recent load call. Each adapter keeps its own
     * reference, so overwriting this field does not change adapters that were already registered.
     */
    private AdRequest adRequest;

    public AdMobNetwork(Context context) {
        this.setAdNetwork(AdNetworkEnum.AD_MOB);
        initializeSdk(context, SdkConfigHolder.getInstance().config.adMobId);
    }

    private void initializeSdk(Context context, String applicationId) {
        // The check works by class name, so nothing below touches MobileAds when the AdMob library
        // is absent; in that case the SDK is left uninitialized.
        if (!ClassAvailability.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            Logger.error("AdMobImp", "admob imp error");
            return;
        }
        // MobileAds.initialize runs only when the app's meta-data flag enables
        // auto-initialization; otherwise this constructor does not initialize AdMob.
        if (isMetaDataEnabled(context, "TAPSELL_ADMOB_AUTO_INITIALIZE")) {
            Logger.log(false, "AdMobImp", "initialize");
            MobileAds.initialize(context);
        }
    }

    @Override
    public void loadRewardedVideo(String adNetworkZoneId) {
        super.loadRewardedVideo(adNetworkZoneId);
        // Each zone registration gets a fresh request from the factory; the cast assumes the
        // factory returns an AdMob AdRequest for this network.
        adRequest = (AdRequest) this.getAdRequestFactory().create();
        this.registerAdType(adNetworkZoneId, new AdMobRewardedVideo(adRequest));
    }

    @Override
    public void loadInterstitial(String adNetworkZoneId) {
        super.loadInterstitial(adNetworkZoneId);
        adRequest = (AdRequest) this.getAdRequestFactory().create();
        this.registerAdType(adNetworkZoneId, new AdMobInterstitial(adRequest));
    }

    @Override
    public void loadStandardBanner(String adNetworkZoneId) {
        super.loadStandardBanner(adNetworkZoneId);
        adRequest = (AdRequest) this.getAdRequestFactory().create();
        this.registerAdType(adNetworkZoneId, new AdMobStandardBanner(adRequest));
    }

    @Override
    public void loadNativeBanner(String adNetworkZoneId) {
        super.loadNativeBanner(adNetworkZoneId);
        adRequest = (AdRequest) this.getAdRequestFactory().create();
        this.registerAdType(adNetworkZoneId, new AdMobNativeBanner(adRequest));
    }

    @Override
    public boolean checkRequestAvailability(Activity activity, AdRequestParameters adRequestParameters, AdNetworkRequestCheck adNetworkRequestCheck) {
        Logger.log(false, "AdMobImp", "checkClassExistInRequest");
        if (!ClassAvailability.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            Logger.error("AdMobImp", "admob imp error");
            // Returning false reports AdMob as unable to serve the request.
            return false;
        }
        return true;
    }

    @Override
    public boolean checkShowAvailability(Activity activity, ShowParameter showParameter) {
        Logger.log(false, "AdMobImp", "checkClassExistInShowing");
        if (!ClassAvailability.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            Logger.error("AdMobImp", "admob imp error");
            // Only the show check sends the missing-class error to ShowErrorReporter under the
            // PLUS_SHOW_ERROR tag.
            ShowErrorReporter.report(activity, "admob imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }
}
