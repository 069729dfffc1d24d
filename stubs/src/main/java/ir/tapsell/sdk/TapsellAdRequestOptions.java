// Stand-in for the ad SDK's ir.tapsell.sdk.TapsellAdRequestOptions: how a requested ad is cached and which platform asks (accepted and not used by the stand-in).
package ir.tapsell.sdk;

import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellAdRequestOptions {
    public static final int CACHE_TYPE_STREAMED = 1;

    public TapsellAdRequestOptions(int cacheType) {
    }

    public void setSdkPlatform(SdkPlatformEnum sdkPlatform) {
    }
}
