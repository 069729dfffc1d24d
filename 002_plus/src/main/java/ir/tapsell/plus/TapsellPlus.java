/*
 * Static entry point for host apps. Every method looks up the TapsellPlusController for the given
 * Activity with getInstance and passes the call on unchanged, so this class keeps no state of its
 * own. Request methods report back through an AdRequestCallback. The show methods take an optional
 * AdShowListener. The six showAd overloads differ only in the defaults they fill in, and all of
 * them lead to one controller showAd call.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.view.ViewGroup;

public class TapsellPlus implements NoProguard {

    /**
     * Changing the log level needs no Activity, so this goes straight to a static controller
     * method instead of through getInstance.
     */
    public static void setDebugMode(int logLevel) {
        TapsellPlusController.setLogLevel(logLevel);
    }

    public static void initialize(Activity activity, String appKey) {
        TapsellPlusController.getInstance(activity).initialize(activity, appKey);
    }

    public static void requestRewardedVideo(Activity activity, String zoneId, AdRequestCallback adRequestCallback) {
        TapsellPlusController.getInstance(activity).requestRewardedVideo(activity, zoneId, adRequestCallback);
    }

    public static void requestInterstitial(Activity activity, String zoneId, AdRequestCallback adRequestCallback) {
        TapsellPlusController.getInstance(activity).requestInterstitial(activity, zoneId, adRequestCallback);
    }

    public static void requestNativeBanner(Activity activity, String zoneId, AdRequestCallback adRequestCallback) {
        TapsellPlusController.getInstance(activity).requestNativeBanner(activity, zoneId, adRequestCallback);
    }

    /**
     * Shortest form: it passes a null AdHolder, false for the call-to-action flag and a null
     * listener, so no show events reach the caller.
     */
    public static void showAd(Activity activity, String zoneId) {
        TapsellPlusController.getInstance(activity).showAd(activity, null, false, zoneId, null);
    }

    public static void showAd(Activity activity, String zoneId, AdShowListener adShowListener) {
        TapsellPlusController.getInstance(activity).showAd(activity, null, false, zoneId, adShowListener);
    }

    /**
     * Use the AdHolder overloads when the zone's ad should be drawn into a holder made by
     * createAdHolder; the call-to-action flag still defaults to false.
     */
    public static void showAd(Activity activity, AdHolder adHolder, String zoneId) {
        TapsellPlusController.getInstance(activity).showAd(activity, adHolder, false, zoneId, null);
    }

    public static void showAd(Activity activity, AdHolder adHolder, String zoneId, AdShowListener adShowListener) {
        TapsellPlusController.getInstance(activity).showAd(activity, adHolder, false, zoneId, adShowListener);
    }

    public static void showAd(Activity activity, AdHolder adHolder, boolean nativeCallToActionEnabled, String zoneId) {
        TapsellPlusController.getInstance(activity).showAd(activity, adHolder, nativeCallToActionEnabled, zoneId, null);
    }

    /**
     * Full form that every other showAd overload reduces to; any argument left out elsewhere
     * arrives here as null or false.
     */
    public static void showAd(Activity activity, AdHolder adHolder, boolean nativeCallToActionEnabled, String zoneId, AdShowListener adShowListener) {
        TapsellPlusController.getInstance(activity).showAd(activity, adHolder, nativeCallToActionEnabled, zoneId, adShowListener);
    }

    public static void showBannerAd(Activity activity, ViewGroup container, String zoneId, TapsellPlusBannerType tapsellPlusBannerType, AdRequestCallback adRequestCallback) {
        TapsellPlusController.getInstance(activity).showBannerAd(activity, container, zoneId, tapsellPlusBannerType, adRequestCallback);
    }

    /**
     * Returns whatever the controller builds from the given container and layout id; pass it to a
     * showAd overload that takes an AdHolder.
     */
    public static AdHolder createAdHolder(Activity activity, ViewGroup viewGroup, int layoutId) {
        return TapsellPlusController.getInstance(activity).createAdHolder(activity, viewGroup, layoutId);
    }

    /**
     * Returns the controller's native banner data for the zone, so it is useful only after
     * requestNativeBanner for that zone has reported success.
     */
    public static TapsellPlusNativeBanner getNativeBannerObject(Activity activity, String zoneId) {
        return TapsellPlusController.getInstance(activity).getNativeBanner(activity, zoneId);
    }

    /**
     * The adId should be the one from the TapsellPlusNativeBanner obtained for the same zone.
     */
    public static void nativeBannerAdClicked(Activity activity, String zoneId, String adId) {
        TapsellPlusController.getInstance(activity).clickNativeBanner(activity, zoneId, adId);
    }

}
