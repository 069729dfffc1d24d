// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.TapsellNativeVideoAdRequestListener: the result of a native video request.
package ir.tapsell.sdk.nativeads;

import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;

public interface TapsellNativeVideoAdRequestListener {
    void onError(String message);

    void onAdAvailable(NativeVideoAdSuggestion suggestion);

    void onNoAdAvailable();

    void onNoNetwork();
}
