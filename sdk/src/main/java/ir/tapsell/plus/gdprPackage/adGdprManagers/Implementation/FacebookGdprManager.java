package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.gdpr.adnetwork.AdNetworkAdapter;
import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.config.ConfigHolder;

public class FacebookGdprManager extends AdNetworkAdapter<Void> {

    private static final String TAG = "FacebookGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        // Both names must pass isClassAvailable, otherwise the method returns without storing
        // status.
        if (!AndroidUtils.isClassAvailable("com.facebook.ads.AudienceNetworkAds") ||
                !AndroidUtils.isClassAvailable("com.facebook.FacebookSdk")) {
            Logger.logError(TAG, "facebook imp error");
            return;
        }

        String id = ConfigHolder.getInstance().config.facebookId;
        // When isNullOrEmpty(id) is true, the method returns before the SDK is set up and without
        // recording status.
        if (AndroidUtils.isNullOrEmpty(id)) return;

        // The id is set before sdkInitialize, and consent then only toggles automatic app event
        // logging.
        FacebookSdk.setApplicationId(id);
        FacebookSdk.sdkInitialize(context);
        FacebookSdk.setAutoLogAppEventsEnabled(status);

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
