// Stand-in for the ad SDK's ir.tapsell.sdk.models.SdkPlatformEnum: the platform that makes a request.
package ir.tapsell.sdk.models;

public enum SdkPlatformEnum {
    TAPSELL_PLUS
}
