// Stand-in for Audience Network's RewardedVideoAd: loads once initialized for a non-empty placement; a show plays impression, completed, then closed.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {
        super(placementId);
    }

    public boolean show() {
        return play(l -> l.onLoggingImpression(this), l -> l.onRewardedVideoCompleted(), l -> l.onRewardedVideoClosed());
    }
}
