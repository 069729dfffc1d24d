package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import ir.tapsell.plus.f;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.a;
import ir.tapsell.plus.n;
import ir.tapsell.sdk.Tapsell;

public class TapsellGdprManager extends GeneralGdprManager<a> {
    private static final String TAG = "TapselGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        // If n.b is false for this name, the method returns before calling Tapsell, and no status
        // is stored.
        if (!n.b("ir.tapsell.sdk.Tapsell")) {
            f.a(TAG, "tapsell imp error");
            return;
        }

        // The SDK is updated first, and the local status is recorded only after that call returns.
        Tapsell.setGDPRConsent(status);
        super.setGdprStatus(status);
    }

    @Override
    public boolean isGDPRApproved() {
        return super.isGDPRApproved();
    }

    /**
     * Always null. No per-request extra is built for Tapsell.
     */
    @Override
    public a getExtra() {
        return null;
    }
}
