// Stand-in for the IMA SDK's AdErrorEvent and its listener: the error type handed to VAST listeners.
package com.google.ads.interactivemedia.v3.api;

public interface AdErrorEvent {

    interface AdErrorListener {
        void onAdError(AdErrorEvent adErrorEvent);
    }
}
