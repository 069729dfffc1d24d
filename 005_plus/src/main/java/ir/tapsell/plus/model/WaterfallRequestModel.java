/*
 * Holds the request fields that Gson writes under the JSON keys given in the annotations. The
 * constructor sets every value except size, which stays null until setSize is called.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

public class WaterfallRequestModel {
    @SerializedName("gaid")
    private final String gaid;
    @SerializedName("app_set_id")
    private final String appSetId;
    @SerializedName("app_set_scope")
    private final String appSetScope;
    @SerializedName("stackTrace")
    private final String stackTrace;
    /**
     * Unlike the final fields, size can be set or replaced after construction, so one instance can
     * be reused for different sizes.
     */
    @SerializedName("size")
    private String size;
    @SerializedName("networkType")
    private final int networkType;
    @SerializedName("carrier")
    private final String carrier;

    public WaterfallRequestModel(String stackTrace, String carrier, int networkType, String gaid, String appSetId, String appSetScope) {
        this.stackTrace = stackTrace;
        this.carrier = carrier;
        this.networkType = networkType;
        this.gaid = gaid;
        this.appSetId = appSetId;
        this.appSetScope = appSetScope;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
