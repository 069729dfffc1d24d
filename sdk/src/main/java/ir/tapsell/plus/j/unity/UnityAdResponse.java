package ir.tapsell.plus.j.unity;

import com.unity3d.services.banners.BannerView;

import ir.tapsell.plus.adnetwork.AdNetworkResponse;

/**
 * Unity Ads keeps full-screen ads itself, so their response holds only the zone id. A banner
 * response also holds the loaded view.
 */
public class UnityAdResponse extends AdNetworkResponse {
    private BannerView bannerView;

    protected UnityAdResponse(String zoneId) {
        super(zoneId);
    }

    protected UnityAdResponse(String zoneId, BannerView bannerView) {
        super(zoneId);
        this.bannerView = bannerView;
    }

    protected BannerView getBannerView() {
        return bannerView;
    }
}
