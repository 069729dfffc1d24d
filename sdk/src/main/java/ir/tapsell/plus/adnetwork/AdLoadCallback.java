/*
 * Receives a dispatcher's load outcome: ready, reloaded, or failed with an error.
 */
package ir.tapsell.plus.adnetwork;

public interface AdLoadCallback {

    void onAdReady(AdNetworkResponse response);

    void onAdReloaded(AdNetworkResponse response);

    void onLoadError(AdNetworkError adNetworkError);
}
