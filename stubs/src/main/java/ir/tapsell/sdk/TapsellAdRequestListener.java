// Stand-in for the ad SDK's ir.tapsell.sdk.TapsellAdRequestListener: the result of an ad request.
package ir.tapsell.sdk;

public interface TapsellAdRequestListener {
    void onAdAvailable(String adId);

    void onError(String message);
}
