package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinPrivacySettings;

import ir.tapsell.plus.f;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.a;
import ir.tapsell.plus.n;

public class AppLovinGdprManager extends GeneralGdprManager<a> {
    private static final String TAG = "AppLovinGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        // If n.b is false for this name, the method returns before any AppLovin call, so no status
        // is stored either.
        if (!n.b("com.applovin.sdk.AppLovinSdkSettings")) {
            f.a(TAG, "applovin imp error");
            return;
        }

        // Consent is passed to AppLovin first, and the stored status follows.
        AppLovinPrivacySettings.setHasUserConsent(status, context);
        super.setGdprStatus(status);
    }

    @Override
    public boolean isGDPRApproved() {
        return super.isGDPRApproved();
    }

    /**
     * Always null. No per-request extra is built for AppLovin.
     */
    @Override
    public a getExtra() {
        return null;
    }
}
