// Stand-in for Audience Network's AudienceNetworkAds: initialization, which ad loads need first.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Initialization here succeeds at once for any non-null context, with no network work, and only
 * the listener's result is posted to the main looper.
 */
public class AudienceNetworkAds {
    private static volatile boolean initialized;

    private AudienceNetworkAds() {
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder(context);
    }

    static boolean isInitialized() {
        return initialized;
    }

    public static class InitSettingsBuilder {
        private final Context context;
        private InitListener initListener;

        InitSettingsBuilder(Context context) {
            this.context = context;
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.initListener = listener;
            return this;
        }

        public void initialize() {
            final boolean success = context != null;
            if (success) {
                initialized = true;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                if (initListener != null) initListener.onInitialized(new InitResult(
                        success ? "Initialized" : "No context to initialize with"));
            });
        }
    }

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
