// Stand-in for Mintegral's MBInterstitialVideoHandler: the stand-in's MBRewardVideoHandler under an interstitial video's listener; a show plays shown, complete, then closed.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.MBRewardVideoHandler;

public class MBInterstitialVideoHandler extends MBRewardVideoHandler {
    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        super(context, placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        setRewardVideoListener(listener);
    }
}
