/*
 * Groups the device, OS, app and SDK descriptions into one report context, which Gson nests as
 * objects under device, os, app and tapsell_plus_sdk. Each part is built first with its own
 * builder and then handed to ReportContextBuilder, whose build assembles the whole.
 */
package ir.tapsell.plus.report.context;

import com.google.gson.annotations.SerializedName;

public class ReportContext {

    @SerializedName("device")
    private DeviceInfo device;

    @SerializedName("os")
    private OsInfo os;

    @SerializedName("app")
    private AppInfo app;

    @SerializedName("tapsell_plus_sdk")
    private SdkInfo sdk;

    /**
     * The parts are stored as references, not copies, and none of them is required; a part that
     * was never set stays null.
     */
    private ReportContext(ReportContextBuilder reportContextBuilder) {
        this.device = reportContextBuilder.device;
        this.os = reportContextBuilder.os;
        this.app = reportContextBuilder.app;
        this.sdk = reportContextBuilder.sdk;
    }

    public static class ReportContextBuilder {

        private DeviceInfo device;
        private OsInfo os;
        private AppInfo app;
        private SdkInfo sdk;

        public ReportContextBuilder setDevice(DeviceInfo deviceInfo) {
            this.device = deviceInfo;
            return this;
        }

        public ReportContextBuilder setOs(OsInfo osInfo) {
            this.os = osInfo;
            return this;
        }

        public ReportContextBuilder setApp(AppInfo appInfo) {
            this.app = appInfo;
            return this;
        }

        public ReportContextBuilder setSdk(SdkInfo sdk) {
            this.sdk = sdk;
            return this;
        }

        public ReportContext build(){
            return new ReportContext(this);
        }
    }
}
