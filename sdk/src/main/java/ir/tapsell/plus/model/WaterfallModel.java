/*
 * Gson-bound response holding an ordered list of zones with ttl, primaryGapTime, timeout and a
 * request id; numeric fields absent from the JSON stay 0, while the getters replace a missing
 * request id or list with an empty one.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class WaterfallModel {
    @SerializedName("waterfall")
    private List<ZoneModel> waterfall;
    @SerializedName("ttl")
    private long ttl;
    @SerializedName("primaryGapTime")
    private long primaryGapTime;
    @SerializedName("timeout")
    private long timeout;
    @SerializedName("requestId")
    private String requestId;

    public long getTtl() {
        return ttl;
    }

    public long getPrimaryGapTime() {
        return primaryGapTime;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getRequestId() {
        if (requestId == null) {
            return "";
        }
        return requestId;
    }

    /**
     * A missing list yields a fresh empty list on each call, so items added to that list are not
     * kept.
     */
    public List<ZoneModel> getWaterfall() {
        if (waterfall == null) {
            return new ArrayList<>();
        }
        return waterfall;
    }
}
