/*
 * Carries a loaded banner view and its MBridge ids for one zone, from load to show. The
 * zone-id-only constructor leaves the view null, and the banner show path rejects that as not
 * ready.
 */
package ir.tapsell.plus.adnetwork.mintegral;

import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ir.tapsell.plus.adnetwork.AdNetworkResponse;

public class MintegralBannerResponse extends AdNetworkResponse {
    private MBridgeIds mbridgeIds;
    private MBBannerView bannerView;

    protected MintegralBannerResponse(String adNetworkZoneId) {
        super(adNetworkZoneId);
    }

    protected MintegralBannerResponse(MBBannerView adView, MBridgeIds mbridgeIds, String adNetworkZoneId) {
        super(adNetworkZoneId);
        this.mbridgeIds = mbridgeIds;
        this.bannerView = adView;
    }

    public MBBannerView getBannerView() {
        return bannerView;
    }
}
