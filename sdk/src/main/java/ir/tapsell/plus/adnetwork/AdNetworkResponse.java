package ir.tapsell.plus.adnetwork;

import android.app.Activity;
import android.content.Context;

/**
 * One ad that a network has loaded. AdNetworkBase keeps it under the zone local id and gives it
 * the showing activity just before the show.
 */
public class AdNetworkResponse {
    private final String zoneId;
    private Activity activity;

    public AdNetworkResponse(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The showing activity, the same object as getActivity.
     */
    public Context getContext() {
        return activity;
    }
}
