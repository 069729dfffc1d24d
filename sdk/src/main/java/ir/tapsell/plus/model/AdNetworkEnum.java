package ir.tapsell.plus.model;

/**
 * The ad networks a waterfall can name. The server sends the constant's name; a name the SDK does
 * not know reads as null, which ZoneModel turns into UNKNOWN.
 */
public enum AdNetworkEnum {
    TAPSELL,
    AD_MOB,
    AD_COLONY,
    APPLOVIN,
    CHARTBOOST,
    FACEBOOK,
    MINTEGRAL,
    UNITY_ADS,
    VUNGLE,
    UNKNOWN
}
