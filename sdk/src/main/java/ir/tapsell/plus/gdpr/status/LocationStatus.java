package ir.tapsell.plus.gdpr.status;

/**
 * Where the EU-location lookup placed the device.
 */
public enum LocationStatus {
    INSIDE_EU,
    OUTSIDE_EU,
    UNKNOWN_LOCATION
}
