/*
 * Records the zone id and ad id of a loaded ad under the network that produced it, and separately
 * which network won.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.AdNetworkEnum;

public class CacheObject implements NoProguard {

    public AdNetworkEnum winner;
    public String tapsellZoneId;
    public String tapsellAdId;
    public String adMobZoneId;
    public String adMobAdId;

    public CacheObject(AdNetworkEnum network, String zoneId, String adId) {
        // Only TAPSELL and AD_MOB store anything; any other network leaves all four id fields
        // null. A null network throws NullPointerException in the switch.
        switch (network) {
            case TAPSELL:
                tapsellAdId = adId;
                tapsellZoneId = zoneId;
                break;
            case AD_MOB:
                adMobAdId = adId;
                adMobZoneId = zoneId;
                break;
        }
    }

    /**
     * winner stays null until this is called.
     */
    public void win(AdNetworkEnum network) {
        winner = network;
    }
}
