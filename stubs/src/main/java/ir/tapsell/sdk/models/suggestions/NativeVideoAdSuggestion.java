// Stand-in for the ad SDK's ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion: one native video ad as the server suggests it.
package ir.tapsell.sdk.models.suggestions;

public class NativeVideoAdSuggestion {
    private final String adId;
    private final String title;
    private final String description;
    private final String callToActionText;

    public NativeVideoAdSuggestion(String adId, String title, String description, String callToActionText) {
        this.adId = adId;
        this.title = title;
        this.description = description;
        this.callToActionText = callToActionText;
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

    public String getCallToActionText() {
        return callToActionText;
    }
}
