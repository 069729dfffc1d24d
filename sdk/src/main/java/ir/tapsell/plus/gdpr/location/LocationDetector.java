/*
 * Decides whether the device is inside the EU and reports the result to a LocationCallback. The
 * value comes either from a preference cache or from a web request. A successful response becomes
 * INSIDE_EU or OUTSIDE_EU, and any error or failure becomes UNKNOWN_LOCATION. Only the first two
 * are saved, so later checks can skip the request.
 */
package ir.tapsell.plus.gdpr.location;

import android.app.Activity;

import ir.tapsell.plus.PrefStore;
import ir.tapsell.plus.gdpr.mapping.GdprStatusMapper;
import ir.tapsell.plus.gdpr.status.LocationStatus;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.LocationEuropean;
import ir.tapsell.plus.network.ResponseWithErrorHandling;
import ir.tapsell.plus.network.WebServices;

import okhttp3.Call;

public class LocationDetector {

    LocationCallback listener;

    public LocationDetector(LocationCallback listener) {
        this.listener = listener;
    }

    /**
     * An empty or missing string means unknown. Other text goes through GdprStatusMapper, which
     * returns null for anything but GDPR_EU and GDPR_OUTSIDE_EU.
     */
    public static LocationStatus getSavedLocation() {
        String status = PrefStore.getInstance().getString("PREF_GDPR_LOCATION", "");

        if (status == null || status.isEmpty()) {
            return LocationStatus.UNKNOWN_LOCATION;
        } else {
            return GdprStatusMapper.getInstance().getLocationByName(status);
        }
    }

    /**
     * Unknown location writes nothing, so the next check still finds no cached value and requests
     * again.
     */
    private static void saveLocation(LocationStatus status) {

        if(status == LocationStatus.INSIDE_EU){
            PrefStore.getInstance().putString("PREF_GDPR_LOCATION","GDPR_EU");
        }else if(status == LocationStatus.OUTSIDE_EU){
            PrefStore.getInstance().putString("PREF_GDPR_LOCATION","GDPR_OUTSIDE_EU");
        }
    }

    /**
     * Error responses and transport failures are handled alike: both report UNKNOWN_LOCATION to
     * the listener.
     */
    public void requestLocation(final Activity activity){
        WebServices.getEuropeanLocation(new ResponseWithErrorHandling<LocationEuropean, DefaultErrorModel>() {
            @Override
            public void onResponseRequest(Call call, LocationEuropean response) {
                handleResponse(activity,response);
            }
            @Override
            public void onErrorRequest(Call call, DefaultErrorModel errorResponse) {
                LocationStatus status = LocationStatus.UNKNOWN_LOCATION;
                saveLocation(status);
                listener.onLocationDetermined(activity,status);
            }

            @Override
            public void onFailureRequest(Call call, Throwable th) {
                LocationStatus status = LocationStatus.UNKNOWN_LOCATION;
                saveLocation(status);
                listener.onLocationDetermined(activity,status);
            }
        });
    }

    public void handleResponse(Activity activity, LocationEuropean response) {
        // For example, result true gives INSIDE_EU, saved as GDPR_EU.
        if (response.result) {
            LocationStatus statusInside = LocationStatus.INSIDE_EU;
            saveLocation(statusInside);
            listener.onLocationDetermined(activity,statusInside);
        } else {
            LocationStatus statusOutside = LocationStatus.OUTSIDE_EU;
            saveLocation(statusOutside);
            listener.onLocationDetermined(activity,statusOutside);
        }
    }
}
