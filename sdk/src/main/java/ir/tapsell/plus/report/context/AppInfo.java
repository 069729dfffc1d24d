/*
 * Holds the application identifier and version as a value that Gson writes under app_identifier
 * and app_version. Instances come only from AppInfoBuilder, whose setters chain and whose build
 * hands its current values to the constructor.
 */
package ir.tapsell.plus.report.context;

import com.google.gson.annotations.SerializedName;

public class AppInfo {

    @SerializedName("app_identifier")
    private String appIdentifier;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * Private, so build is the only way to create one; a setter that was never called leaves its
     * field null.
     */
    private AppInfo(AppInfoBuilder appInfoBuilder) {
        this.appIdentifier = appInfoBuilder.appIdentifier;
        this.appVersion = appInfoBuilder.appVersion;
    }

    public static class AppInfoBuilder {
        private String appIdentifier;
        private String appVersion;

        public AppInfoBuilder setAppIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
            return this;
        }

        public AppInfoBuilder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public AppInfo build() {
            return new AppInfo(this);
        }
    }
}
