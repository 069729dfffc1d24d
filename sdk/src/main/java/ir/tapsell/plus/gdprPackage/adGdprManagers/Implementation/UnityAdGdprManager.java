/*
 * Writes a consent choice into Unity Ads metadata under "gdpr.consent" and records it in the base
 * adapter; getExtra returns null as no request extra is used.
 */
package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.unity3d.ads.metadata.MetaData;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.AndroidUtils;

public class UnityAdGdprManager extends AdNetworkAdapter<Void> {
    private static final String TAG = "UnityAdGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        // If isClassAvailable is false for this name, the method returns before any Unity Ads call,
        // and no status is stored.
        if (!AndroidUtils.isClassAvailable("com.unity3d.ads.IUnityAdsInitializationListener")) {
            Logger.logError(TAG, "unity ads imp error");
            return;
        }

        MetaData gdprMetaData = new MetaData(context);
        // Set before commit, so the committed metadata carries the consent value.
        gdprMetaData.set("gdpr.consent", status);
        gdprMetaData.commit();

        // Status is stored after commit, on the same path as the SDK write.
        super.setGdprStatus(status);
    }

    @Override
    public boolean isGDPRApproved() {
        return super.isGDPRApproved();
    }

    @Override
    public Void getExtra() {
        return null;
    }
}
