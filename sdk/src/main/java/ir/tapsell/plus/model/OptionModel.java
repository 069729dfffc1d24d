/*
 * Gson sets each public field from the JSON key in its annotation and checks nothing, so any whole
 * number the server sends reaches rotationMode unchanged.
 */
package ir.tapsell.plus.model;

import com.google.gson.annotations.SerializedName;

/**
 * Show options a waterfall entry carries for a full-screen ad. Absent keys keep Java's defaults.
 */
public class OptionModel {
    @SerializedName("immersive")
    public boolean immersive;
    @SerializedName("backDisabled")
    public boolean backDisabled;
    /**
     * An int, so a fractional JSON number such as 2.5 fails the whole parse instead of being
     * rounded.
     */
    @SerializedName("rotationMode")
    public int rotationMode;
    @SerializedName("showDialog")
    public boolean showDialog;
    @SerializedName("backDialogTitle")
    public String backDialogTitle;
    @SerializedName("backDialogMessage")
    public String backDialogMessage;
    @SerializedName("backDialogPositiveButtonText")
    public String backDialogPositiveButtonText;
    @SerializedName("backDialogNegativeButtonText")
    public String backDialogNegativeButtonText;
    @SerializedName("videoBannerDeviceBackButton")
    public boolean videoBannerDeviceBackButton;
    @SerializedName("videoBannerDeviceBackButtonStartDuration")
    public int videoBannerDeviceBackButtonStartDuration;
}
