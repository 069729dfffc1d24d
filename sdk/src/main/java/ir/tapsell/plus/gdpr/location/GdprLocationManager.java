/*
 * Asks the ad server whether the device is in the EU, stores the answer in shared preferences and
 * reports it to a callback. requestLocation starts the call, and a successful reply goes through
 * handleLocationResult. A server error and a failed call both give UNKNOWN_LOCATION. Every path
 * stores the result first and then invokes the callback once with the activity passed in.
 * getSavedLocation reads the stored value back without a network call.
 */
package ir.tapsell.plus.gdpr.location;

import android.app.Activity;

import ir.tapsell.plus.SharedPreferencesHelper;
import ir.tapsell.plus.gdpr.model.GdprLocation;
import ir.tapsell.plus.gdpr.util.GdprLocationParser;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.LocationEuropean;
import ir.tapsell.plus.network.ResponseWithErrorHandling;
import ir.tapsell.plus.network.WebServices;

import okhttp3.Call;

public class GdprLocationManager {
    GdprLocationCallback callback;

    public GdprLocationManager(GdprLocationCallback callback) {
        this.callback = callback;
    }

    public static GdprLocation getSavedLocation() {
        // A missing or empty preference means no answer was ever stored.
        String strLocation = SharedPreferencesHelper.getInstance().getString("PREF_GDPR_LOCATION", "");
        if (strLocation == null || strLocation.isEmpty()) {
            return GdprLocation.UNKNOWN_LOCATION;
        }
        return GdprLocationParser.getInstance().parse(strLocation);
    }

    /**
     * Only the two definite answers are written. UNKNOWN_LOCATION writes nothing, so after an
     * error or failure the previously stored answer, if any, stays in place.
     */
    private static void saveLocation(GdprLocation currentLocation) {
        if (currentLocation == GdprLocation.OUTSIDE_EU) {
            SharedPreferencesHelper.getInstance().putString("PREF_GDPR_LOCATION", "GDPR_OUTSIDE_EU");
        } else if (currentLocation == GdprLocation.INSIDE_EU) {
            SharedPreferencesHelper.getInstance().putString("PREF_GDPR_LOCATION", "GDPR_EU");
        }
    }


    public void requestLocation(Activity activity) {
        WebServices.getEuropeanLocation(new ResponseWithErrorHandling<LocationEuropean, DefaultErrorModel>() {
            @Override
            public void onResponseRequest(Call call, LocationEuropean model) {
                handleLocationResult(activity, model);
            }

            @Override
            public void onErrorRequest(Call call, DefaultErrorModel errorModel) {
                // The error reply body is not read; any server error counts as an unknown
                // location.
                GdprLocation gdprLocation = GdprLocation.UNKNOWN_LOCATION;
                saveLocation(gdprLocation);
                callback.callback(activity, gdprLocation);
            }

            @Override
            public void onFailureRequest(Call call, Throwable e) {
                GdprLocation gdprLocation = GdprLocation.UNKNOWN_LOCATION;
                saveLocation(gdprLocation);
                callback.callback(activity, gdprLocation);
            }
        });
    }


    public void handleLocationResult(Activity activity, LocationEuropean model) {
        // model must be non-null. A true result maps to INSIDE_EU and false to OUTSIDE_EU.
        if (model.result) {
            GdprLocation gdprLocation = GdprLocation.INSIDE_EU;
            saveLocation(gdprLocation);
            callback.callback(activity, gdprLocation);
        } else {
            GdprLocation gdprLocation = GdprLocation.OUTSIDE_EU;
            saveLocation(gdprLocation);
            callback.callback(activity, gdprLocation);
        }
    }


}
