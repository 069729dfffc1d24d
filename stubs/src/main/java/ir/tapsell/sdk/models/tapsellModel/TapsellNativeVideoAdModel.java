// Stand-in for the ad SDK's ir.tapsell.sdk.models.tapsellModel.TapsellNativeVideoAdModel: the suggestion a native video loader shows.
package ir.tapsell.sdk.models.tapsellModel;

import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;

public class TapsellNativeVideoAdModel {
    private NativeVideoAdSuggestion adSuggestion;

    public void setAdSuggestion(NativeVideoAdSuggestion adSuggestion) {
        this.adSuggestion = adSuggestion;
    }

    public NativeVideoAdSuggestion getAdSuggestion() {
        return adSuggestion;
    }
}
