/*
 * Native banner content that Gson serializes to JSON for Unity. The SerializedName annotations fix
 * the JSON keys, so renaming a field does not change the payload. The content constructor fills
 * the ad fields and leaves error false. The error constructor sets only the flag and message and
 * leaves every content field null.
 */
package ir.tapsell.plus;

import com.google.gson.annotations.SerializedName;

public class TapsellPlusNativeBanner implements NoProguard {

    @SerializedName("zoneId")
    public String zoneId;

    @SerializedName("adId")
    public String adId;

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
     * False unless the error constructor set it; readers should check it before using the content
     * fields.
     */
    @SerializedName("error")
    public boolean error;

    @SerializedName("errorMessage")
    public String errorMessage;

    public TapsellPlusNativeBanner(String _zoneId, String _adId, String _title, String _description,
                                   String _iconUrl, String _callToActionText, String _portraitStaticImageUrl,
                                   String _landscapeStaticImageUrl) {
        zoneId = _zoneId;
        adId = _adId;
        title = _title;
        description = _description;
        iconUrl = _iconUrl;
        callToActionText = _callToActionText;
        portraitStaticImageUrl = _portraitStaticImageUrl;
        landscapeStaticImageUrl = _landscapeStaticImageUrl;
    }

    /**
     * Leaves zoneId null too, so an error object does not say which zone it came from.
     */
    public TapsellPlusNativeBanner(boolean _error, String _errorMessage) {
        error = _error;
        errorMessage = _errorMessage;
    }

}
