/*
 * Describes the device for a report as a value Gson can serialize. Callers fill a
 * DeviceInfoBuilder through chained setters, then build copies the builder's fields into a new
 * DeviceInfo that has no setters of its own. build reads the builder but never resets it, so later
 * setter calls only affect objects built after them.
 */
package ir.tapsell.plus.report.context;

import com.google.gson.annotations.SerializedName;

public class DeviceInfo {

    @SerializedName("name")
    private String name;

    @SerializedName("model")
    private String model;

    @SerializedName("model_id")
    private String modelId;

    @SerializedName("orientation")
    private String orientation;

    @SerializedName("manufacturer")
    private String manufacturer;

    @SerializedName("brand")
    private String brand;

    /**
     * A primitive, so an unset density is written as 0 rather than being left out like an unset
     * string.
     */
    @SerializedName("screen_density")
    private float screenDensity;

    /**
     * Reads all seven builder fields at build time; any string field that was never set stays
     * null.
     */
    private DeviceInfo(DeviceInfoBuilder deviceInfoBuilder) {
        this.name = deviceInfoBuilder.name;
        this.model = deviceInfoBuilder.model;
        this.modelId = deviceInfoBuilder.modelId;
        this.manufacturer = deviceInfoBuilder.manufacturer;
        this.orientation = deviceInfoBuilder.orientation;
        this.brand = deviceInfoBuilder.brand;
        this.screenDensity = deviceInfoBuilder.screenDensity;
    }

    public static class DeviceInfoBuilder {
        private String name;
        private String model;
        private String modelId;
        private String orientation;
        private String manufacturer;
        private String brand;
        private float screenDensity;

        public DeviceInfoBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public DeviceInfoBuilder setModel(String model) {
            this.model = model;
            return this;
        }

        public DeviceInfoBuilder setModelId(String modelId) {
            this.modelId = modelId;
            return this;
        }

        public DeviceInfoBuilder setOrientation(String orientation) {
            this.orientation = orientation;
            return this;
        }

        public DeviceInfoBuilder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public DeviceInfoBuilder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public DeviceInfoBuilder setScreenDensity(float screenDensity) {
            this.screenDensity = screenDensity;
            return this;
        }

        /**
         * Each call returns a new DeviceInfo, so two builds from one builder are distinct objects
         * with equal contents.
         */
        public DeviceInfo build() {
            return new DeviceInfo(this);
        }
    }
}
