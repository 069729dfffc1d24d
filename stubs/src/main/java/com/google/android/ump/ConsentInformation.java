// Stand-in for Google's UMP ConsentInformation: a consent-info update succeeds for an activity, else fails.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Keeps no consent status: any non-null activity and parameters succeed, posted to the main
 * looper, with no server contact.
 */
public class ConsentInformation {

    ConsentInformation() {
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || params == null) {
                failureListener.onConsentInfoUpdateFailure(new FormError("An activity and request parameters are required"));
            } else {
                successListener.onConsentInfoUpdateSuccess();
            }
        });
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
