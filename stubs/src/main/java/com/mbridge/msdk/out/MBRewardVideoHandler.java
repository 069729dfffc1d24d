// Stand-in for Mintegral's MBRewardVideoHandler: loads one rewarded video for its unit once the SDK is initialized; a show plays shown, complete, then closed with a complete view.
package com.mbridge.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike Mintegral's handler, which fetches and plays a real video, load here only checks the SDK
 * state, and show plays no video and reports a complete view at once.
 */
public class MBRewardVideoHandler {
    private final MBridgeIds ids = new MBridgeIds();
    private final String unitId;
    private RewardVideoListener listener;
    private volatile boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        final String error = MBridgeSDKFactory.getMBridgeSDK().checkLoad(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                if (listener != null) listener.onVideoLoadFail(ids, error);
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onLoadSuccess(ids);
                listener.onVideoLoadSuccess(ids);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Handler main = new Handler(Looper.getMainLooper());
        if (!ready) {
            main.post(() -> {
                if (listener != null) listener.onShowFail(ids, "No video is loaded");
            });
            return;
        }
        ready = false;
        main.post(() -> {
            if (listener == null) return;
            listener.onAdShow(ids);
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
    }
}
