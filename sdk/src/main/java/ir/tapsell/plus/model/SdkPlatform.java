package ir.tapsell.plus.model;

/**
 * The host that calls the SDK. Android and B4a get views; the other hosts draw native ads
 * themselves.
 */
public enum SdkPlatform {
    Android,
    B4a,
    Unity,
    Flutter,
    ReactNative
}
