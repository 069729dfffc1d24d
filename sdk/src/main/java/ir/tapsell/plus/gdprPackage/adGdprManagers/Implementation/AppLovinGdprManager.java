/*
 * Forwards a consent choice to AppLovin's privacy settings and records it in the base adapter; no
 * extra request object is needed, so getExtra returns null.
 */
package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.applovin.sdk.AppLovinPrivacySettings;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.AndroidUtils;

public class AppLovinGdprManager extends AdNetworkAdapter<Void> {
    private static final String TAG = "AppLovinGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        // If isClassAvailable is false for this name, the method returns before any AppLovin call,
        // so no status is stored either.
        if (!AndroidUtils.isClassAvailable("com.applovin.sdk.AppLovinSdkSettings")) {
            Logger.logError(TAG, "applovin imp error");
            return;
        }

        // The SDK is told first, so the stored status is set only after AppLovin has received it.
        AppLovinPrivacySettings.setHasUserConsent(status, context);
        super.setGdprStatus(status);
    }

    @Override
    public boolean isGDPRApproved() {
        // Defers to the value the base adapter stored in setConsent.
        return super.isGDPRApproved();
    }

    @Override
    public Void getExtra() {
        return null;
    }
}
