// Stand-in for the ad SDK's ir.tapsell.sdk.preroll.ima.ImaAdsLoader: the ads loader of a preroll played in an ExoPlayer view; it loads the zone's VAST tag.
package ir.tapsell.sdk.preroll.ima;

public class ImaAdsLoader {
    private final String adTagUrl;

    public ImaAdsLoader(String adTagUrl) {
        this.adTagUrl = adTagUrl;
    }

    @Override
    public String toString() {
        return "ImaAdsLoader{" + adTagUrl + "}";
    }
}
