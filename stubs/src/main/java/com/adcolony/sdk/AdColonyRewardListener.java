// Stand-in for AdColony's AdColonyRewardListener: told of the reward after a shown ad.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
