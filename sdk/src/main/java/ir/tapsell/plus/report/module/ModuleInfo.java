/*
 * Describes a module by name, version, integration list and package list for Gson output.
 * ModuleInfoBuilder collects values through chained setters, and build passes the builder to the
 * constructor.
 */
package ir.tapsell.plus.report.module;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModuleInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("version")
    private String version;

    @SerializedName("integrations")
    private List<String> integrations;

    @SerializedName("packages")
    private List<?> packages;

    /**
     * Unlike the other builder-backed classes here, this constructor is public, so a caller can
     * also pass a builder in directly instead of calling build.
     */
    public ModuleInfo(ModuleInfoBuilder moduleInfoBuilder) {
        this.name = moduleInfoBuilder.name;
        this.version = moduleInfoBuilder.version;
        this.integrations = moduleInfoBuilder.integrations;
        this.packages = moduleInfoBuilder.packages;
    }


    public static class ModuleInfoBuilder {
        private String name;
        private String version;
        private List<String> integrations;
        private List<?> packages;

        public ModuleInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public ModuleInfoBuilder setVersion(String version) {
            this.version = version;
            return this;
        }

        public ModuleInfo build() {
            return new ModuleInfo(this);
        }
    }
}
