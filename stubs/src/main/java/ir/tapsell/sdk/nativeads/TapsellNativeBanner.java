// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.TapsellNativeBanner: the content of one native banner ad.
package ir.tapsell.sdk.nativeads;

public class TapsellNativeBanner {
    public String adId;
    public String title;
    public String description;
    public String iconUrl;
    public String callToActionText;
    public String portraitImageUrl;
    public String landscapeImageUrl;
}
