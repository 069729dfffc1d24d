/*
 * Runs a fixed chain of ad steps after initialization, each started only when the previous one
 * ends. onCreate stacks three containers, queues the steps and initializes; onInitializeSuccess
 * calls next, which takes one step off the queue and runs it on the UI thread. Each step requests
 * an ad with a callback from request that shows the ad on response. The show listener from
 * listener calls next on the ad type's last event or on an error, and a request error also calls
 * next. The last step destroys both banners and sets done, which a failed initialization sets too,
 * so a caller can poll done to learn the run has ended.
 */
package ir.tapsell.plus.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.tapsell.plus.AdHolder;
import ir.tapsell.plus.AdRequestCallback;
import ir.tapsell.plus.AdShowListener;
import ir.tapsell.plus.R;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusBannerType;
import ir.tapsell.plus.TapsellPlusInitListener;
import ir.tapsell.plus.TapsellPlusVideoAdHolder;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * An app's part: it initializes Tapsell Plus with its app id, then requests and shows each ad
 * type through TapsellPlus, one after another, and prints every callback and what its ad
 * containers hold. The zones are those of the server stand-in's data file.
 */
public class ExampleActivity extends Activity {
    /**
     * Package-private, so code in this package can use the same id.
     */
    static final String APP_ID = "example-app";
    /**
     * Rewarded-video zones whose waterfalls name one network each.
     */
    private static final String[] NETWORK_ZONES = {"admob-rewarded", "adcolony-rewarded", "applovin-rewarded",
            "chartboost-rewarded", "facebook-rewarded", "mintegral-rewarded", "unity-ads-rewarded", "vungle-rewarded"};

    /**
     * Steps in run order; next removes one at a time.
     */
    private final Queue<Runnable> steps = new ArrayDeque<>();
    private FrameLayout bannerContainer;
    private FrameLayout nativeContainer;
    private FrameLayout videoContainer;
    /**
     * Both ids are set only when their ads are shown, and destroyBanners reads them.
     */
    private String bannerResponseId;
    private String nativeResponseId;
    /**
     * volatile so that a thread polling it sees the write made from the callbacks.
     */
    volatile boolean done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        bannerContainer = addContainer(root);
        nativeContainer = addContainer(root);
        videoContainer = addContainer(root);
        setContentView(root);

        steps.add(() -> fullScreen("rewarded-video", true));
        steps.add(() -> fullScreen("interstitial", false));
        steps.add(this::standardBanner);
        steps.add(this::nativeBanner);
        steps.add(this::nativeVideo);
        // Each lambda captures its own zone; these steps run after the native video.
        for (String zone : NETWORK_ZONES) steps.add(() -> fullScreen(zone, true));
        steps.add(this::destroyBanners);

        TapsellPlus.setDebugMode(Log.DEBUG);
        TapsellPlus.initialize(this, APP_ID, new TapsellPlusInitListener() {
            @Override
            public void onInitializeSuccess(AdNetworks adNetworks) {
                print("onInitializeSuccess " + adNetworks);
                next();
            }

            @Override
            public void onInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError) {
                print("onInitializeFailed " + adNetworks + " " + adNetworkError.getErrorMessage());
                done = true;
            }
        });
    }

    /**
     * rewarded picks both the request call and the show call. Both kinds end on onClosed.
     */
    private void fullScreen(String zoneId, boolean rewarded) {
        AdRequestCallback shown = request(zoneId, responseId -> {
            if (rewarded) TapsellPlus.showRewardedVideoAd(this, responseId, listener(zoneId, "onClosed", null));
            else TapsellPlus.showInterstitialAd(this, responseId, listener(zoneId, "onClosed", null));
        });
        if (rewarded) TapsellPlus.requestRewardedVideoAd(this, zoneId, shown);
        else TapsellPlus.requestInterstitialAd(this, zoneId, shown);
    }

    private void standardBanner() {
        TapsellPlus.requestStandardBannerAd(this, "standard-banner", TapsellPlusBannerType.BANNER_320x50,
                request("standard-banner", responseId -> TapsellPlus.showStandardBannerAd(this, bannerResponseId = responseId,
                        bannerContainer, listener("standard-banner", "onOpened", bannerContainer))));
    }

    private void nativeBanner() {
        // The holder is created before the request, so the template sits in nativeContainer before
        // any ad comes.
        AdHolder adHolder = TapsellPlus.createAdHolder(this, nativeContainer, R.layout.tapsell_content_banner_ad_template);
        TapsellPlus.requestNativeAd(this, "native-banner", request("native-banner",
                responseId -> TapsellPlus.showNativeAd(this, nativeResponseId = responseId, adHolder,
                        listener("native-banner", "onOpened", nativeContainer))));
    }

    private void nativeVideo() {
        TapsellPlusVideoAdHolder adHolder = new TapsellPlusVideoAdHolder.Builder().setAdContainer(videoContainer).build();
        TapsellPlus.requestNativeVideo(this, "native-video", request("native-video",
                responseId -> TapsellPlus.showNativeVideo(this, responseId, adHolder,
                        listener("native-video", "onOpened", videoContainer))));
    }

    private void destroyBanners() {
        TapsellPlus.destroyStandardBanner(this, bannerResponseId, bannerContainer);
        TapsellPlus.destroyNativeBanner(this, nativeResponseId);
        print("destroyed: the banner container holds " + bannerContainer.getChildCount() + " views");
        done = true;
    }

    /**
     * On a response, prints it and hands the id to the show step. On an error, prints it and moves
     * to the next step, so one failing zone does not stop the chain.
     */
    private AdRequestCallback request(String zoneId, ShowStep show) {
        return new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                print(zoneId + ": response " + tapsellPlusAdModel.getResponseId());
                show.show(tapsellPlusAdModel.getResponseId());
            }

            @Override
            public void error(String message) {
                print(zoneId + ": error " + message);
                next();
            }
        };
    }

    /**
     * Prints each show event; the ad type's last event prints what its container holds, if it has
     * one, and moves on to the next step.
     */
    private AdShowListener listener(String zoneId, String lastEvent, ViewGroup container) {
        return new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                event("onOpened");
            }

            @Override
            public void onRewarded(TapsellPlusAdModel tapsellPlusAdModel) {
                event("onRewarded");
            }

            @Override
            public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
                event("onClosed");
            }

            @Override
            public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
                print(zoneId + ": onError " + tapsellPlusErrorModel.getErrorMessage());
                next();
            }

            // Events other than lastEvent only print. For a rewarded zone, lastEvent "onClosed"
            // means onOpened and onRewarded just print while onClosed advances; banners use
            // "onOpened" because they are never closed.
            private void event(String name) {
                print(zoneId + ": " + name);
                if (name.equals(lastEvent)) {
                    if (container != null) print("  container holds " + describe(container));
                    next();
                }
            }
        };
    }

    private void next() {
        // poll returns null on an empty queue, so a call after the last step does nothing.
        Runnable step = steps.poll();
        // runOnUiThread runs the step at once when already on the UI thread; otherwise it posts
        // the step there.
        if (step != null) runOnUiThread(step);
    }

    private FrameLayout addContainer(LinearLayout root) {
        FrameLayout container = new FrameLayout(this);
        root.addView(container);
        return container;
    }

    /**
     * A view's class, with its text, or its children's in brackets.
     */
    private static String describe(View view) {
        StringBuilder text = new StringBuilder(view.getClass().getSimpleName());
        if (view instanceof TextView) text.append(" \"").append(((TextView) view).getText()).append('"');
        // Recurses into children. For example, a LinearLayout holding a TextView with text Hi
        // gives LinearLayout [TextView "Hi"].
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            text.append(" [");
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(i > 0 ? ", " : "").append(describe(((ViewGroup) view).getChildAt(i)));
            }
            text.append(']');
        }
        return text.toString();
    }

    private static void print(String line) {
        System.out.println(line);
    }

    /**
     * Takes the response id from request's callback and shows that ad.
     */
    private interface ShowStep {
        void show(String responseId);
    }
}
