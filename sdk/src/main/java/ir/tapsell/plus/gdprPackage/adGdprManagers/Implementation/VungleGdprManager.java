/*
 * Passes the user's consent to the Vungle SDK and records it as the adapter's status, but only
 * when the Vungle class is present.
 */
package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.vungle.warren.Vungle;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;

public class VungleGdprManager extends AdNetworkAdapter<Void> {
    private static final String TAG = "VungleGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        // Without Vungle, the stored status keeps its earlier value, so isGDPRApproved is
        // unchanged.
        if (!AndroidUtils.isClassAvailable("com.vungle.warren.Vungle")) {
            Logger.logError(TAG, "vungle imp error");
            return;
        }

        Vungle.updateConsentStatus(status ? Vungle.Consent.OPTED_IN : Vungle.Consent.OPTED_OUT, "1.0.0");
        // Recorded after the SDK call, so a call that throws leaves the old status.
        super.setGdprStatus(status);
    }

    /**
     * Always null. No per-request extra is built for Vungle.
     */
    @Override
    public Void getExtra() {
        return null;
    }
}
