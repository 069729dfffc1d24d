/*
 * Requests and shows Tapsell rewarded-video ads for the g base class. The request override first
 * calls the base request, then asks Tapsell for a streamed ad tagged with the TAPSELL_PLUS
 * platform. It reports either the error text or a new a built from the returned ad id to the f
 * callback. The show method takes that a back and uses its b as the ad id. It applies the zone's
 * display options and relays open, close, error and completed-reward events by zone id to a_3.
 */
package ir.tapsell.plus.imp.tapsell;

import android.app.Activity;
import android.content.Context;

import ir.tapsell.plus.h;
import ir.tapsell.plus.model.ZoneModel;
import ir.tapsell.plus.x.a.d;
import ir.tapsell.plus.x.a.f;
import ir.tapsell.plus.x.a.g;
import ir.tapsell.sdk.Tapsell;
import ir.tapsell.sdk.TapsellAdRequestListener;
import ir.tapsell.sdk.TapsellAdRequestOptions;
import ir.tapsell.sdk.TapsellAdShowListener;
import ir.tapsell.sdk.TapsellShowOptions;
import ir.tapsell.sdk.models.SdkPlatformEnum;

@SuppressWarnings("unused")
public class TapsellRewardedVideo extends g {
    public TapsellRewardedVideo(d adStateListener) {
        super(adStateListener);
    }

    @Override
    protected void a(Activity activity, String zoneId, final f adResponseCallback) {
        super.a(activity, zoneId, adResponseCallback);
        // The streamed cache type is fixed here, so every request from this class uses it.
        TapsellAdRequestOptions tapsellAdRequestOptions = new TapsellAdRequestOptions(TapsellAdRequestOptions.CACHE_TYPE_STREAMED);
        tapsellAdRequestOptions.setSdkPlatform(SdkPlatformEnum.TAPSELL_PLUS);
        Tapsell.requestAd(activity, zoneId, tapsellAdRequestOptions, new TapsellAdRequestListener() {
            @Override
            public void onError(String error) {
                h.a("TapsellRewardedVideo", "onError " + error);
                adResponseCallback.a(error);
            }

            @Override
            public void onAdAvailable(String adId) {
                h.a(false, "TapsellRewardedVideo", "onAdAvailable");
                a ad = new a(adId);
                adResponseCallback.a(ad);
            }
        });
    }

    public void a(Context context, a ad, ZoneModel zoneModel) {
        h.a(false, "TapsellRewardedVideo", "show");

        // A null zone model is swapped for a default ZoneModel so the option reads below have an
        // object to call.
        if (zoneModel == null)
            zoneModel = new ZoneModel();
        TapsellShowOptions tapsellShowOptions = new TapsellShowOptions();
        tapsellShowOptions.setImmersiveMode(zoneModel.getOptions().immersive);
        tapsellShowOptions.setBackDisabled(zoneModel.getOptions().backDisabled);
        tapsellShowOptions.setRotationMode(zoneModel.getOptions().rotationMode);
        tapsellShowOptions.setShowDialog(zoneModel.getOptions().showDialog);
        // The final copy exists because the anonymous listener can only capture effectively final
        // locals, and zoneModel may have been reassigned above.
        final ZoneModel finalZoneModel = zoneModel;
        Tapsell.showAd(context, zoneModel.getZoneId(), ad.b, tapsellShowOptions, new TapsellAdShowListener() {
            @Override
            public void onOpened() {
                TapsellRewardedVideo.this.a_3.b(finalZoneModel.getZoneId());
            }

            @Override
            public void onClosed() {
                TapsellRewardedVideo.this.a_3.a(finalZoneModel.getZoneId());
            }

            @Override
            public void onError(String error) {
                TapsellRewardedVideo.this.a_3.a(finalZoneModel.getZoneId(), error);
            }

            @Override
            public void onRewarded(boolean completed) {
                // Only completed views are relayed as rewards; when completed is false, no a_3
                // call is made.
                if (completed)
                    TapsellRewardedVideo.this.a_3.c(finalZoneModel.getZoneId());
            }
        });
    }
}
