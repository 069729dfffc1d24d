/*
 * Report entry for one waterfall step, holding response time, ad network, status and an optional
 * message and error code. Instances are made only through the nested builder, because the setters
 * are private. The builder fixes the three required values when it is created, lets the two
 * optional ones be added by chained calls, and build copies all five into a new instance.
 */
package ir.tapsell.plus.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;

public class WaterfallViewInfo {

    @SerializedName("responseTime")
    private long responseTime;
    @SerializedName("adnet")
    private AdNetworkEnum adnet;
    @SerializedName("message")
    private String message;
    /**
     * Boxed so an absent code stays null rather than reading as 0.
     */
    @SerializedName("errorCode")
    private Integer errorCode;
    @SerializedName("status")
    private WaterfallItemStatus status;

    private void setResponseTime(long responseTime) {
        this.responseTime = responseTime;
    }

    private void setAdnet(AdNetworkEnum adnet) {
        this.adnet = adnet;
    }

    private void setMessage(String message) {
        this.message = message;
    }

    private void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    private void setStatus(WaterfallItemStatus status) {
        this.status = status;
    }

    public static final class WaterfallViewInfoBuilder {
        private final long responseTime;
        private final AdNetworkEnum adnet;
        private String message;
        private Integer errorCode;
        private final WaterfallItemStatus status;

        private WaterfallViewInfoBuilder(long responseTime, AdNetworkEnum adnet, WaterfallItemStatus status) {
            this.responseTime = responseTime;
            this.adnet = adnet;
            this.status = status;
        }

        public static WaterfallViewInfoBuilder aWaterfallViewInfo(long responseTime, AdNetworkEnum adnet, WaterfallItemStatus status) {
            return new WaterfallViewInfoBuilder(responseTime, adnet, status);
        }

        /**
         * Passing null clears a message set earlier, because the last call wins.
         */
        public WaterfallViewInfoBuilder withMessage(@Nullable String message) {
            this.message = message;
            return this;
        }

        public WaterfallViewInfoBuilder withErrorCode(@Nullable Integer errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        @NonNull
        public WaterfallViewInfo build() {
            // Each build call makes a fresh instance, so one builder can produce several identical
            // entries.
            WaterfallViewInfo reportInfo = new WaterfallViewInfo();
            reportInfo.setResponseTime(responseTime);
            reportInfo.setAdnet(adnet);
            reportInfo.setMessage(message);
            reportInfo.setErrorCode(errorCode);
            reportInfo.setStatus(status);
            return reportInfo;
        }
    }
}
