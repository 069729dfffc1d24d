package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.AndroidUtils;

public class MintegralGdprManager extends AdNetworkAdapter<Void> {
    private static final String TAG = "MintegralGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        // If isClassAvailable is false for this name, the method returns without touching Mintegral
        // or storing status.
        if (!AndroidUtils.isClassAvailable("com.mbridge.msdk.MBridgeSDK")) {
            Logger.logError(TAG, "mintegral imp error");
            return;
        }

        final MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // Consent maps true to 1 and false to 0. The application context is passed, not the
        // caller's context; a null context is passed on as null.
        final Context appContext = context == null ? null : context.getApplicationContext();
        if (status)
            sdk.setConsentStatus(appContext, 1);
        else
            sdk.setConsentStatus(appContext, 0);

        super.setGdprStatus(status);
    }

    @Override
    public boolean isGDPRApproved() {
        return super.isGDPRApproved();
    }

    /**
     * Always null. No per-request extra is built for Mintegral.
     */
    @Override
    public Void getExtra() {
        return null;
    }
}
