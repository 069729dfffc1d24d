// Stand-in for AppLovin's AppLovinAdViewDisplayErrorCode: the type of a banner display failure (the stand-in has none to report).
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
}
