/*
 * Wraps a list of waterfall entries under the JSON key "waterfall"; the constructor stores the
 * list reference it is given.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WaterfallReportModel {

    @SerializedName("waterfall")
    public List<WaterfallViewInfo> waterfall;

    public WaterfallReportModel(List<WaterfallViewInfo> waterfall) {
        this.waterfall = waterfall;
    }
}
