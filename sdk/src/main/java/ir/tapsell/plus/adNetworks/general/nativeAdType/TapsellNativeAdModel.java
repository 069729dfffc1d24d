/*
 * Carries one Tapsell native ad's texts and image urls, with the zone id and serving network
 * passed up to GeneralNativeAdModel. Every field is final and set once in the constructor, and
 * each getter hands its value back unchanged.
 */
package ir.tapsell.plus.adNetworks.general.nativeAdType;

import ir.tapsell.plus.model.AdNetworkEnum;

/**
 * The texts and image urls of a Tapsell native banner, as the host receives them.
 */
public class TapsellNativeAdModel extends GeneralNativeAdModel {
    /**
     * adId is kept apart from the zone id that the superclass holds.
     */
    private final String adId;
    private final String title;
    private final String description;
    private final String iconUrl;
    private final String callToActionText;
    private final String portraitStaticImageUrl;
    private final String landscapeStaticImageUrl;

    /**
     * Seven same-typed strings follow the network, so swapping two, such as title and description,
     * still compiles but mislabels the fields. Nothing is checked, so a null argument comes back
     * as null from its getter.
     */
    public TapsellNativeAdModel(String adNetworkZoneId, AdNetworkEnum adNetwork, String adId, String title,
                                String description, String iconUrl, String callToActionText,
                                String portraitStaticImageUrl, String landscapeStaticImageUrl) {
        super(adNetworkZoneId, adNetwork);
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.iconUrl = iconUrl;
        this.callToActionText = callToActionText;
        this.portraitStaticImageUrl = portraitStaticImageUrl;
        this.landscapeStaticImageUrl = landscapeStaticImageUrl;
    }

    public String getAdId() {
        return adId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCallToActionText() {
        return callToActionText;
    }

    public String getPortraitStaticImageUrl() {
        return portraitStaticImageUrl;
    }

    public String getLandscapeStaticImageUrl() {
        return landscapeStaticImageUrl;
    }
}
