/*
 * Carries a loaded Tapsell ad for the framework, along with the zone id kept by the base class.
 * Depending on the constructor, it holds an ad id, a native banner, a standard banner view or a
 * native video suggestion, and the other payload fields stay null. The zone model starts null and
 * is attached later through setZone.
 */
package ir.tapsell.plus.adNetworks.tapsell;

import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.sdk.bannerads.TapsellBannerView;
import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;
import ir.tapsell.sdk.nativeads.TapsellNativeBanner;

public class TapsellAdResponse extends AdNetworkResponse {
    private TapsellNativeBanner nativeBanner;
    private TapsellBannerView bannerView;
    private NativeVideoAdSuggestion nativeVideo;
    private String adId;
    /**
     * TapsellAdNetwork calls setZone for rewarded and interstitial responses just before they are
     * shown.
     */
    private ZoneModel zone;

    /**
     * adId goes into the adId field, which getAdId returns. zoneId goes only to the superclass.
     */
    protected TapsellAdResponse(String zoneId, String adId) {
        super(zoneId);
        this.adId = adId;
    }

    protected TapsellAdResponse(String zoneId, TapsellNativeBanner nativeBanner) {
        super(zoneId);
        this.nativeBanner = nativeBanner;
    }

    protected TapsellAdResponse(String zoneId, TapsellBannerView standardBanner) {
        super(zoneId);
        this.bannerView = standardBanner;
    }

    protected TapsellAdResponse(String zoneId, NativeVideoAdSuggestion nativeVideo) {
        super(zoneId);
        this.nativeVideo = nativeVideo;
    }

    protected ZoneModel getZone() {
        return zone;
    }

    protected void setZone(ZoneModel zone) {
        this.zone = zone;
    }

    protected TapsellNativeBanner getNativeBanner() {
        return nativeBanner;
    }

    protected TapsellBannerView getBannerView() {
        return bannerView;
    }

    /**
     * Non-null only for responses built by the adId constructor.
     */
    public String getAdId() {
        return adId;
    }

    public NativeVideoAdSuggestion getNativeVideo() {
        return this.nativeVideo;
    }
}
