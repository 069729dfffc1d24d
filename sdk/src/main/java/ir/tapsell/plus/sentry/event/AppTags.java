/*
 * Holds the tag values attached to each Sentry event, with every field written by Gson under the
 * JSON key in its annotation. Values are set on the nested Builder and copied into a new AppTags
 * by build, which has no setters afterwards. appTarget stays 0 when never set, as happens when the
 * package lookup fails in SentryReportBuilder.
 */
package ir.tapsell.plus.sentry.event;

import com.google.gson.annotations.SerializedName;

public class AppTags {

    @SerializedName("brand")
    private String brand;

    @SerializedName("app_id")
    private String appId;

    @SerializedName("app_target")
    private int appTarget;

    @SerializedName("tapsell_sdk_version")
    private String sdkVersion;

    @SerializedName("tapsell_sdk_platform")
    private String sdkPlatform;

    private AppTags(Builder builder) {
        this.appId = builder.appId;
        this.appTarget = builder.appTarget;
        this.brand = builder.brand;
        this.sdkPlatform = builder.sdkPlatform;
        this.sdkVersion = builder.sdkVersion;
    }

    /**
     * Setters return the builder for chaining; build may be called more than once, each call
     * making a new AppTags from the current values.
     */
    public static class Builder {

        private String brand;
        private String appId;
        private int appTarget;
        private String sdkVersion;
        private String sdkPlatform;


        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder setAppTarget(int appTarget) {
            this.appTarget = appTarget;
            return this;
        }

        public Builder setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
            return this;
        }

        public Builder setSdkPlatform(String sdkPlatform) {
            this.sdkPlatform = sdkPlatform;
            return this;
        }

        public AppTags build() {
            return new AppTags(this);
        }
    }
}
