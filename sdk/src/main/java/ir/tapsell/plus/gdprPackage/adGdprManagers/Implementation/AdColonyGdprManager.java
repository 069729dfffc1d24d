package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.adcolony.sdk.AdColonyAppOptions;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;

/**
 * AdColony consent manager. AdColony takes consent through the app options it is configured
 * with, so getExtra hands the network the options that carry the last status.
 */
public class AdColonyGdprManager extends AdNetworkAdapter<AdColonyAppOptions> {
    private static final String TAG = "AdColonyGdprManager";

    private AdColonyAppOptions appOptions = new AdColonyAppOptions();

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        if (!AndroidUtils.isClassAvailable("com.adcolony.sdk.AdColony")) {
            Logger.logError(TAG, "adcolony imp error");
            return;
        }

        appOptions = new AdColonyAppOptions()
                .setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true)
                .setPrivacyConsentString(AdColonyAppOptions.GDPR, status ? "1" : "0");
        super.setGdprStatus(status);
    }

    @Override
    public AdColonyAppOptions getExtra() {
        return appOptions;
    }
}
