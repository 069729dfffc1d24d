/*
 * Loads and shows a Tapsell rewarded video for the plus layer. requestAd asks the Tapsell SDK for
 * a streamed ad and returns only the ad id, wrapped in an AdWrapper, through the callback. show
 * takes that wrapper later and plays the ad with display options read from the zone model. It
 * forwards the open, close, error and reward events to the inherited adListener, each tagged with
 * the zone id. show therefore needs an AdWrapper from an earlier successful request.
 */
package ir.tapsell.plus.imp.tapsell;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.adnetworks.base.AdRequestParams;
import ir.tapsell.plus.adnetworks.base.AdResponseCallback;
import ir.tapsell.plus.adnetworks.base.BaseRewardedAd;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.models.SdkPlatformEnum;

public class TapsellRewardedVideo extends BaseRewardedAd {

    public TapsellRewardedVideo(AdRequestParams adRequestParams) {
        super(adRequestParams);
    }

    @Override
    protected void requestAd(Activity activity, final String zoneId, final AdResponseCallback adResponseCallback) {
        // Base class handling runs before the SDK request is issued.
        super.requestAd(activity, zoneId, adResponseCallback);
        // Asks for the streamed cache type rather than a cached download.
        TapsellAdRequestOptions options = new TapsellAdRequestOptions(TapsellAdRequestOptions.CACHE_TYPE_STREAMED);
        options.setSdkPlatform(SdkPlatformEnum.TAPSELL_PLUS);
        Tapsell.requestAd(activity, zoneId, options, new TapsellAdRequestListener() {
            @Override
            public void onError(String error) {
                Logger.logError("TapsellRewardedVideo", "onError " + error);
                adResponseCallback.onError(error);
            }

            @Override
            public void onAdAvailable(String adId) {
                Logger.log(false, "TapsellRewardedVideo", "onAdAvailable");
                // Only the ad id is kept; show passes wrapper.adId back to Tapsell.showAd to pick
                // this ad.
                adResponseCallback.onResponse(new AdWrapper(adId));
            }

        });
    }

    public void show(Context context, AdWrapper wrapper, ZoneModel zoneModel) {
        Logger.log(false, "TapsellRewardedVideo", "show");
        // A null zone model falls back to a fresh ZoneModel, so the getOptions() reads below still
        // have an object to call on.
        if (zoneModel == null) {
            zoneModel = new ZoneModel();
        }
        TapsellShowOptions options = new TapsellShowOptions();
        options.setImmersiveMode(zoneModel.getOptions().immersive);
        options.setBackDisabled(zoneModel.getOptions().backDisabled);
        options.setRotationMode(zoneModel.getOptions().rotationMode);
        options.setShowDialog(zoneModel.getOptions().showDialog);

        // zoneModel may be reassigned above, so the anonymous listener needs this final copy.
        final ZoneModel finalZoneModel = zoneModel;
        Tapsell.showAd(context, finalZoneModel.getZoneId(), wrapper.adId, options, new TapsellAdShowListener() {
            @Override
            public void onOpened() {
                TapsellRewardedVideo.this.adListener.onOpened(finalZoneModel.getZoneId());
            }

            @Override
            public void onClosed() {
                TapsellRewardedVideo.this.adListener.onClosed(finalZoneModel.getZoneId());
            }

            @Override
            public void onError(String error) {
                TapsellRewardedVideo.this.adListener.onError(finalZoneModel.getZoneId(), error);
            }

            @Override
            public void onRewarded(boolean completed) {
                // Reward is reported only for a completed view; an incomplete view produces no
                // listener call at all.
                if (completed) {
                    TapsellRewardedVideo.this.adListener.onRewarded(finalZoneModel.getZoneId());
                }
            }
        });
    }
}
