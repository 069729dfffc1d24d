package ir.tapsell.plus.j.vungle;

import ir.tapsell.plus.adnetwork.AdNetworkResponse;

/**
 * Vungle keeps the loaded ad itself, so the response holds only the zone id.
 */
public class VungleAdResponse extends AdNetworkResponse {

    protected VungleAdResponse(String zoneId) {
        super(zoneId);
    }
}
