package ir.tapsell.plus.model;

/**
 * Ad formats. UNKNOWN is rejected by the request and show parameter checks.
 */
public enum AdTypeEnum {
    UNKNOWN,
    REWARDED_VIDEO,
    INTERSTITIAL,
    STANDARD_BANNER,
    NATIVE_BANNER,
    NATIVE_VIDEO
}
