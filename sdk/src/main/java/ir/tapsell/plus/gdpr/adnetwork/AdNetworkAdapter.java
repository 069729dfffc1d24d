package ir.tapsell.plus.gdpr.adnetwork;

import android.content.Context;

import androidx.annotation.Nullable;

/**
 * Hands the user's consent to one ad network's SDK. AdNetworkRegistry creates one per network
 * through the public no-argument constructor. T is what the network reads per request (AdMob's
 * AdRequest, AdColony's app options), or Void when there is none.
 */
public abstract class AdNetworkAdapter<T> {
    /**
     * "1" after an approval and "0" after a decline; null until setConsent has stored a status.
     */
    private String gdprStatus;

    public abstract void setConsent(@Nullable Context context, boolean status);

    public abstract T getExtra();

    public boolean isGDPRApproved() {
        return "1".equals(gdprStatus);
    }

    protected void setGdprStatus(boolean status) {
        gdprStatus = status ? "1" : "0";
    }

    protected String getGdprStatus() {
        return gdprStatus;
    }

    public T getRequest() {
        return getExtra();
    }

    public T getOptions() {
        return getExtra();
    }
}
