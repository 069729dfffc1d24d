/*
 * Describes the SDK itself for a report, serialized by Gson under keys prefixed with sdk_.
 * SdkInfoBuilder gathers the values through chained setters, and build passes them to the private
 * constructor, which yields an object with no setters.
 */
package ir.tapsell.plus.report.context;

import com.google.gson.annotations.SerializedName;

public class SdkInfo {

    @SerializedName("sdk_version_name")
    private String versionName;

    /**
     * A primitive int, so a version code that was never set is written as 0.
     */
    @SerializedName("sdk_version_code")
    private int versionCode;

    @SerializedName("sdk_plugin_version")
    private String pluginVersion;

    @SerializedName("sdk_build_type")
    private String buildType;

    @SerializedName("sdk_platform")
    private String platform;

    /**
     * Copies each builder field as it stands when build is called; string fields that were never
     * set remain null.
     */
    private SdkInfo(SdkInfoBuilder sdkInfoBuilder) {
        this.versionName = sdkInfoBuilder.versionName;
        this.versionCode = sdkInfoBuilder.versionCode;
        this.pluginVersion = sdkInfoBuilder.pluginVersion;
        this.buildType = sdkInfoBuilder.buildType;
        this.platform = sdkInfoBuilder.platform;
    }

    public static class SdkInfoBuilder {
        private String versionName;
        private int versionCode;
        private String pluginVersion;
        private String buildType;
        private String platform;

        public SdkInfoBuilder setVersionName(String versionName) {
            this.versionName = versionName;
            return this;
        }

        public SdkInfoBuilder setVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public SdkInfoBuilder setBuildType(String buildType) {
            this.buildType = buildType;
            return this;
        }

        public SdkInfoBuilder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        /**
         * Does not reset the builder, so it can build again after more setter calls.
         */
        public SdkInfo build() {
            return new SdkInfo(this);
        }
    }
}
