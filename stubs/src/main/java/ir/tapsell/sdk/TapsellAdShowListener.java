// Stand-in for the ad SDK's ir.tapsell.sdk.TapsellAdShowListener: the events of Tapsell.showAd.
package ir.tapsell.sdk;

public interface TapsellAdShowListener {
    void onOpened();

    void onClosed();

    void onError(String message);

    void onRewarded(boolean completed);
}
