/*
 * Receives the outcome of initialization; the Unity initialize path forwards each outcome to
 * UnityCallbackNotifier.
 */
package ir.tapsell.plus;

import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;

/**
 * Result of TapsellPlus.initialize.
 */
public interface TapsellPlusInitListener extends NoProguard {
    void onInitializeSuccess(AdNetworks adNetworks);

    /**
     * Carries the error details of the failure alongside the ad networks.
     */
    void onInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError);
}
