/*
 * Carries the operating system's name, version, build and kernel version, which Gson writes under
 * name, version, build and kernel_version. OsInfoBuilder collects the strings through chained
 * setters, and build hands them to the private constructor.
 */
package ir.tapsell.plus.report.context;

import com.google.gson.annotations.SerializedName;

public class OsInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("version")
    private String version;

    @SerializedName("build")
    private String build;

    @SerializedName("kernel_version")
    private String kernelVersion;

    /**
     * Only the builder reaches this constructor, so any of the four strings left unset is null in
     * the result.
     */
    private OsInfo(OsInfoBuilder osInfoBuilder) {
        this.name = osInfoBuilder.name;
        this.version = osInfoBuilder.version;
        this.build = osInfoBuilder.build;
        this.kernelVersion = osInfoBuilder.kernelVersion;
    }

    public static class OsInfoBuilder {
        private String name;
        private String version;
        private String build;
        private String kernelVersion;

        public OsInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public OsInfoBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public OsInfoBuilder setBuild(String build) {
            this.build = build;
            return this;
        }

        public OsInfoBuilder setKernelVersion(String kernelVersion) {
            this.kernelVersion = kernelVersion;
            return this;
        }

        public OsInfo build(){
            return new OsInfo(this);
        }
    }
}
