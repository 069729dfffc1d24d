// Stand-in for Google Mobile Ads' AdMobAdapter: the key under which AdRequest extras are added.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
