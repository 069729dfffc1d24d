/*
 * Maps a boolean consent choice onto Chartboost's data-use consent and records it in the base
 * adapter; getExtra returns null because no extra is passed per request.
 */
package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Privacy.model.GDPR;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.AndroidUtils;

public class CharboostGdprManager extends AdNetworkAdapter<Void> {
    private static final String TAG = "CharboostGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {


        // Both names must pass isClassAvailable. If either fails, nothing reaches Chartboost and no
        // status is stored.
        if (!AndroidUtils.isClassAvailable("com.google.android.gms.ads.identifier.AdvertisingIdClient") ||
                !AndroidUtils.isClassAvailable("com.chartboost.sdk.Chartboost")) {
            Logger.logError(TAG, "chartboost imp error");
            return;
        }

        // True sends BEHAVIORAL consent and false sends NON_BEHAVIORAL; both branches send a GDPR
        // object, so Chartboost gets an explicit choice either way.
        if (status)
            Chartboost.addDataUseConsent(context, new GDPR(GDPR.GDPR_CONSENT.BEHAVIORAL));
        else
            Chartboost.addDataUseConsent(context, new GDPR(GDPR.GDPR_CONSENT.NON_BEHAVIORAL));

        // Reached only after the Chartboost call returns, so the stored status matches what was
        // sent.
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
