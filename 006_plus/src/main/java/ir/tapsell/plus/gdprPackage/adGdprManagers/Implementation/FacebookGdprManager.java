package ir.tapsell.plus.gdprPackage.adGdprManagers.Implementation;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.FacebookSdk;

import ir.tapsell.plus.f;
import ir.tapsell.plus.gdprPackage.adGdprManagers.GeneralGdprManager;
import ir.tapsell.plus.gdprPackage.adGdprManagers.a;
import ir.tapsell.plus.n;
import ir.tapsell.plus.q.e;

public class FacebookGdprManager extends GeneralGdprManager<a> {

    private static final String TAG = "FacebookGdprManager";

    @Override
    public void setConsent(@Nullable Context context, boolean status) {

        // Both names must pass n.b, otherwise the method returns without storing status.
        if (!n.b("com.facebook.ads.AudienceNetworkAds") ||
                !n.b("com.facebook.FacebookSdk")) {
            f.a(TAG, "facebook imp error");
            return;
        }

        String id = e.e().c.facebookId;
        // When n.c(id) is true, the method returns before the SDK is set up and without recording
        // status.
        if (n.c(id)) return;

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
    public a getExtra() {
        return null;
    }
}
