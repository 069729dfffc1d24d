// Stand-in for Google Mobile Ads' RewardedAdLoadCallback: load result of a rewarded ad, no-op unless overridden.
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
