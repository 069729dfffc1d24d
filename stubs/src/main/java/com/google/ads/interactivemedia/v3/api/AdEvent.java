// Stand-in for the IMA SDK's AdEvent and its listener: the event type handed to VAST listeners.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    interface AdEventListener {
        void onAdEvent(AdEvent adEvent);
    }
}
