/*
 * Request body written by Gson, carrying a stack trace string, gaid, size and app set id and scope
 * under the keys shown.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

public class WaterfallRequestModel {
    @SerializedName(value = "stackTrace")
    private final String stackTrace;
    @SerializedName(value = "gaid")
    private final String gaid;
    @SerializedName(value = "size")
    private String size;
    @SerializedName(value = "app_set_id")
    private final String appSetId;
    @SerializedName(value = "app_set_scope")
    private final String appSetScope;

    public WaterfallRequestModel(String stackTrace, String gaid, String appSetId, String appSetScope) {
        this.stackTrace = stackTrace;
        this.gaid = gaid;
        this.appSetId = appSetId;
        this.appSetScope = appSetScope;
    }

    /**
     * size is the only field not fixed by the constructor; it stays null until this is called.
     */
    public void setSize(String size) {
        this.size = size;
    }
}
