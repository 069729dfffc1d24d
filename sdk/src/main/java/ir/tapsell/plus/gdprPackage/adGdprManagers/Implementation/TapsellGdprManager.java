/*
 * Passes a consent choice to the Tapsell SDK and mirrors it in the base adapter's stored status;
 * no per-request extra is built, so getExtra returns null.
 */
package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.sdk.Tapsell;

public class TapsellGdprManager extends AdNetworkAdapter<Void> {
    private static final String TAG = "TapselGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        // If isClassAvailable is false for this name, the method returns before calling Tapsell,
        // and no status is stored.
        if (!AndroidUtils.isClassAvailable("ir.tapsell.sdk.Tapsell")) {
            Logger.logError(TAG, "tapsell imp error");
            return;
        }

        // The SDK call comes first; status is stored only once it returns.
        Tapsell.setGDPRConsent(status);
        super.setGdprStatus(status);
    }

    @Override
    public boolean isGDPRApproved() {
        // Defers to the base adapter's stored value.
        return super.isGDPRApproved();
    }

    @Override
    public Void getExtra() {
        return null;
    }
}
