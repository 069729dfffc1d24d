// Stand-in for AppLovin's AppLovinAd: one filled ad, named by its id.
package com.applovin.sdk;

public class AppLovinAd {
    private final String adId;

    AppLovinAd(String adId) {
        this.adId = adId;
    }

    @Override
    public String toString() {
        return adId;
    }
}
