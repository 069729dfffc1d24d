/*
 * Gson-serializable data holder for one native banner ad. It holds either the ad's content
 * (network, zone, ad id, texts and image URLs) or an error flag with a message. The SerializedName
 * keys fix the JSON names, so renaming a Java field leaves the JSON unchanged.
 */
package ir.tapsell.plus;

import com.google.gson.annotations.SerializedName;

public class TapsellPlusNativeBanner implements NoProguard {

    @SerializedName("adNetwork")
    public String adNetwork;

    @SerializedName("zoneId")
    public String zoneId;

    /**
     * Neither constructor sets this; it only gets a value by direct assignment or from
     * deserialized JSON.
     */
    @SerializedName("adNetworkZoneId")
    public String adNetworkZoneId;

    @SerializedName("adId")
    public String adId;

    @SerializedName("error")
    public boolean error;

    @SerializedName("errorMessage")
    public String errorMessage;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("iconUrl")
    public String iconUrl;

    @SerializedName("callToActionText")
    public String callToActionText;

    @SerializedName("portraitStaticImageUrl")
    public String portraitStaticImageUrl;

    @SerializedName("landscapeStaticImageUrl")
    public String landscapeStaticImageUrl;

    /**
     * Leaves every string null and error false; Gson can build instances through it before filling
     * fields.
     */
    public TapsellPlusNativeBanner() {
    }

    /**
     * Success shape: error stays false, and errorMessage and adNetworkZoneId stay null.
     */
    public TapsellPlusNativeBanner(String adNetwork, String zoneId,
                                   String adId, String title,
                                   String description, String iconUrl,
                                   String callToActionText,
                                   String portraitStaticImageUrl,
                                   String landscapeStaticImageUrl) {
        this.adNetwork = adNetwork;
        this.zoneId = zoneId;
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.callToActionText = callToActionText;
        this.portraitStaticImageUrl = portraitStaticImageUrl;
        this.landscapeStaticImageUrl = landscapeStaticImageUrl;
    }

    /**
     * Failure shape: all content fields stay null.
     */
    public TapsellPlusNativeBanner(boolean error, String errorMessage) {
        this.error = error;
        this.errorMessage = errorMessage;
    }
}
