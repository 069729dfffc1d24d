package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the location call: true when the device is in the EU.
 */
public class LocationEuropean {
    @SerializedName("result")
    public boolean result;
}
