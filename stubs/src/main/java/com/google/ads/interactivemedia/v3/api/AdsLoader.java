// Stand-in for the IMA SDK's AdsLoader: the loader type handed to VAST listeners (the program calls nothing on it).
package com.google.ads.interactivemedia.v3.api;

public interface AdsLoader {
}
