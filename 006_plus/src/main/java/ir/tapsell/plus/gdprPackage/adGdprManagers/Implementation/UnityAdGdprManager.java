package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.unity3d.ads.metadata.MetaData;

import ir.tapsell.plus.f;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.a;
import ir.tapsell.plus.n;

public class UnityAdGdprManager extends GeneralGdprManager<a> {
    private static final String TAG = "UnityAdGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        // If n.b is false for this name, the method returns before any Unity Ads call, and no
        // status is stored.
        if (!n.b("com.unity3d.ads.IUnityAdsInitializationListener")) {
            f.a(TAG, "unity ads imp error");
            return;
        }

        // Consent is written under the key "gdpr.consent", and commit() hands the set value to
        // Unity Ads.
        MetaData gdprMetaData = new MetaData(context);
        gdprMetaData.set("gdpr.consent", status);
        gdprMetaData.commit();

        super.setGdprStatus(status);
    }

    @Override
    public boolean isGDPRApproved() {
        return super.isGDPRApproved();
    }

    /**
     * Always null. No per-request extra is built for Unity Ads.
     */
    @Override
    public a getExtra() {
        return null;
    }
}
