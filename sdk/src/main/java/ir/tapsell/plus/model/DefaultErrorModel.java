package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

/**
 * Error body the mediation server sends with a failed call.
 */
public class DefaultErrorModel {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
