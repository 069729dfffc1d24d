/*
 * Status values for a waterfall entry; Gson maps each constant to a JSON string equal to its own
 * name, so renaming a constant changes its JSON form.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

public enum WaterfallItemStatus {

    @SerializedName("Created")
    Created,

    @SerializedName("Requested")
    Requested,

    @SerializedName("Canceled")
    Canceled,

    @SerializedName("RequestError")
    RequestError,

    @SerializedName("Filled")
    Filled,

    @SerializedName("Timeout")
    Timeout,

    @SerializedName("Show")
    Show,

    @SerializedName("ShowError")
    ShowError

}
