package ir.tapsell.plus.gdpr.location;

import android.app.Activity;

import ir.tapsell.plus.gdpr.status.LocationStatus;

/**
 * Receives the result of LocationDetector's lookup.
 */
public interface LocationCallback {
    void onLocationDetermined(Activity activity, LocationStatus locationStatus);
}
