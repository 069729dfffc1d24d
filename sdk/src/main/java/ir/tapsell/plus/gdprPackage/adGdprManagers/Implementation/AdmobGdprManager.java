/*
 * Passes a consent choice into Google's User Messaging Platform and builds AdMob ad requests from
 * the stored status. setConsent refreshes consent info, shows the form if required and records
 * status in the base adapter; getExtra reads that record back.
 */
package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.AndroidUtils;

public class AdmobGdprManager extends AdNetworkAdapter<AdRequest> {

    private static final String TAG = "AdmobGdprManager";
    /**
     * Built once per manager and shared by every update; the under-age tag is false.
     */
    final private ConsentRequestParameters consentParams = new ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build();


    private void showConsentDialog(Activity activity) {
        // Called from the consent-info success callback; the platform shows the form only when it
        // decides one is needed, and form errors are only logged.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                activity, formError -> {
                    if (formError != null) {
                        Logger.logError(TAG, "Error requesting consent form:" + formError.getMessage());
                    }
                }
        );
    }


    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        if (!AndroidUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            Logger.logError(TAG, "admob imp error");
            return;
        }

        // The platform needs an Activity; any other Context, or null, skips the form request.
        if (context instanceof Activity) {
            ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
            consentInformation.requestConsentInfoUpdate(
                    (Activity) context,
                    consentParams,
                    () -> showConsentDialog((Activity) context),
                    formError -> Logger.logError(TAG, "Error requesting consent form:" + formError.getMessage())
            );
        } else {
            Logger.logError(TAG, "Error requesting consent form: Activity instance is required");
        }

        // Runs right after the asynchronous update is requested, without awaiting its callbacks,
        // and also on the non-Activity path.
        super.setGdprStatus(status);
    }

    @Override
    public boolean isGDPRApproved() {
        return super.isGDPRApproved();
    }

    @Override
    public AdRequest getExtra() {

        Bundle extras = new Bundle();
        // Only the stored status "0" adds npa=1, AdMob's non-personalized ads flag; otherwise the
        // extras bundle stays empty.
        if (TextUtils.equals(super.getGdprStatus(), "0"))
            extras.putString("npa", "1");

        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

    }
}
