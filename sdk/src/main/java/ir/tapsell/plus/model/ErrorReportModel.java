/*
 * Gson serializes this flat holder under the keys in its annotations, and the caller fills every
 * public field. By default Gson leaves out null strings, while it always writes the numeric
 * fields, as zero when they are unset.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the SDK error log: the message with device, SDK and app facts.
 */
public class ErrorReportModel {
    @SerializedName("message")
    public String message;
    @SerializedName("errorType")
    public String errorType;
    @SerializedName("manufacturer")
    public String manufacturer;
    @SerializedName("model")
    public String model;
    @SerializedName("brand")
    public String brand;
    /**
     * The JSON key is fingerPrint with a capital P, so renaming the field keeps the payload but
     * editing the annotation changes it.
     */
    @SerializedName("fingerPrint")
    public String fingerPrint;
    @SerializedName("osSdkVersion")
    public int osSdkVersion;
    @SerializedName("sdkVersionName")
    public String sdkVersionName;
    @SerializedName("sdkVersionCode")
    public int sdkVersionCode;
    @SerializedName("sdkPluginVersion")
    public String sdkPluginVersion;
    @SerializedName("sdkBuildType")
    public String sdkBuildType;
    @SerializedName("sdkPlatform")
    public String sdkPlatform;
    @SerializedName("appPackageName")
    public String appPackageName;
    /**
     * Declared long, unlike the other numeric fields, which are int.
     */
    @SerializedName("appVersionCode")
    public long appVersionCode;
    @SerializedName("appVersion")
    public String appVersion;
    @SerializedName("appTargetSdkVersion")
    public int appTargetSdkVersion;
}
