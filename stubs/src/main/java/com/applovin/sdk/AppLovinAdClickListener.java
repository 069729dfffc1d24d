// Stand-in for AppLovin's AppLovinAdClickListener: an ad is clicked.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
