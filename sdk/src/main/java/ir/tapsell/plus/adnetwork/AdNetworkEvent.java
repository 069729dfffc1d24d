package ir.tapsell.plus.adnetwork;

/**
 * An event that a network raises while its ad is on screen, for the zone it was shown in.
 */
public class AdNetworkEvent {
    private final String adNetworkZoneId;

    public AdNetworkEvent(String adNetworkZoneId) {
        this.adNetworkZoneId = adNetworkZoneId;
    }
}
