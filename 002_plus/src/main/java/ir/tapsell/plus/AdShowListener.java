package ir.tapsell.plus;

/**
 * Show-time events; the Unity bridge forwards onRewarded as notifyReward.
 */
public interface AdShowListener extends NoProguard {

    void onOpened();

    void onClosed();

    void onRewarded();

    void onError(String error);

}
