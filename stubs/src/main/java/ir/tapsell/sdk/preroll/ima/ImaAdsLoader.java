// Stand-in for the ad SDK's ir.tapsell.sdk.preroll.ima.ImaAdsLoader: the ads loader of a preroll played in an ExoPlayer view, handed to the loader listeners.
package ir.tapsell.sdk.preroll.ima;

public class ImaAdsLoader {
}
