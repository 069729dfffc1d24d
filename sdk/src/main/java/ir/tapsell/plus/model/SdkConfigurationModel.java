package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

/**
 * SDK settings from the mediation server: where crash reports go, and whether the start stack
 * trace may be sent.
 */
public class SdkConfigurationModel {
    @SerializedName("sentryURL")
    private String sentryURL;
    @SerializedName("stackTraceEnabled")
    private boolean stackTraceEnabled;

    public String getSentryURL() {
        return sentryURL;
    }

    public void setSentryURL(String sentryURL) {
        this.sentryURL = sentryURL;
    }

    public boolean isStackTraceEnabled() {
        return stackTraceEnabled;
    }

    public void setStackTraceEnabled(boolean stackTraceEnabled) {
        this.stackTraceEnabled = stackTraceEnabled;
    }
}
