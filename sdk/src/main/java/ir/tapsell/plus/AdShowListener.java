/*
 * Show-time callbacks with empty default bodies, so a subclass overrides only the events it needs.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

/**
 * Show-time events; the Unity bridge forwards onRewarded as notifyReward.
 */
public abstract class AdShowListener implements NoProguard {

    public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
    }

    public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
    }

    public void onRewarded(TapsellPlusAdModel tapsellPlusAdModel) {
    }

    /**
     * Failures get an error model instead of the ad model the other callbacks receive.
     */
    public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
    }

}
