/*
 * One zone entry of a waterfall, read from JSON by Gson; the getters substitute defaults for a
 * missing name, zone id or options, and gapTime is 0 when absent.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class ZoneModel {
    @SerializedName("name")
    private AdNetworkEnum name;
    @SerializedName("zoneId")
    private String zoneId;
    @SerializedName(value = "gapTime")
    private long gapTime;
    @SerializedName(value = "options")
    private OptionModel options;
    @SerializedName(value = "extraParams")
    private Map<String, String> extraParams;

    public AdNetworkEnum getName() {
        if (name == null) {
            return AdNetworkEnum.UNKNOWN;
        }
        return name;
    }

    public String getZoneId() {
        if (zoneId == null) {
            return "";
        }
        return zoneId;
    }

    public long getGapTime() {
        return gapTime;
    }

    public OptionModel getOptions() {
        if (options == null) {
            // A new default OptionModel is built on each call while options is missing, so changes
            // made to it are not kept.
            return new OptionModel();
        }
        return options;
    }

    /**
     * Unlike the other getters, this one returns null when extraParams is missing.
     */
    public Map<String, String> getExtraParams() {
        return extraParams;
    }
}
