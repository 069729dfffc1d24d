// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: load result of an interstitial, no-op unless overridden.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
