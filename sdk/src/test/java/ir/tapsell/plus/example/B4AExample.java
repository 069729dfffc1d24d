/*
 * Plays the part of a B4A program against TapsellPlusB4A. It fills a BA with an activity and one
 * handler per event sub, initializes, and then goes through request-then-show calls for each ad
 * type, the one-step request-and-show calls and two failing requests. Along the way it prints each
 * event and what each panel holds. Events are awaited in order through await, which keeps a cursor
 * into the BA's raised-event list, so each wait sees only events raised after the previous match.
 * The server starts first, and its URL is set as the WebServices system property so that the SDK's
 * calls reach it.
 */
package ir.tapsell.plus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.FrameLayout;

import anywheresoftware.b4a.BA;

import ir.tapsell.plus.TapsellPlusManager;
import ir.tapsell.plus.b4a.TapsellPlusB4A;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.network.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;
import standin.mediation.MediationServer;

/**
 * Does B4A's part: a BA with an activity and the program's event subs, TapsellPlusB4A's
 * Initialize, then the request and show methods and the one-step request-and-show methods,
 * printing each event raised. The server is the stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class B4AExample {
    /**
     * Set to WARNING at the start so the web server's info lines do not crowd the printed output.
     */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    /**
     * Sub names without the "tapsellplus_" prefix, which is added when the handlers are
     * registered.
     */
    private static final String[] SUBS = {"onsuccess", "onerror", "onresponse", "onopened", "onclosed", "onrewarded"};
    private final BA ba = new BA();
    /**
     * Index in ba.raisedEvents just past the last awaited event; it starts at 0.
     */
    private int awaited;

    @Test
    public void run() throws Exception {
        SERVER_LOG.setLevel(Level.WARNING);
        MediationServer server = MediationServer.start();
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BA.applicationContext = activity.getApplication();
        ba.activity = activity;
        ba.context = activity;
        // The B4A program's subs: each prints the event it gets.
        for (String sub : SUBS) {
            String name = "tapsellplus_" + sub;
            // Each handler only prints; await reads ba.raisedEvents instead.
            ba.subs.put(name, params -> System.out.println("event " + name + Arrays.toString(params)));
        }

        TapsellPlusB4A tapsellPlus = new TapsellPlusB4A();
        // 3 is the value of Android's Log.DEBUG.
        tapsellPlus.SetDebugMode(3);
        tapsellPlus.Initialize(ba, "example-app");
        await("tapsellplus_onsuccess");
        // A B4A program requests later; the example waits for the networks the server lists.
        HostLoop.idleUntil(() -> TapsellPlusManager.getAdNetworkManager().getAdNetwork(AdNetworkEnum.VUNGLE) != null, 10000);

        tapsellPlus.RequestRewardedVideoAd("rewarded-video");
        // The onresponse event's first parameter is the response id, passed straight to the show
        // call.
        tapsellPlus.ShowRewardedVideo(await("tapsellplus_onresponse"));
        await("tapsellplus_onclosed");
        // OnRewarded is raised 2 s after the ad's reward.
        HostLoop.advance(2000);
        await("tapsellplus_onrewarded");

        tapsellPlus.RequestInterstitialAd("interstitial");
        tapsellPlus.ShowInterstitialAd(await("tapsellplus_onresponse"));
        await("tapsellplus_onclosed");

        FrameLayout bannerPanel = panel(activity);
        tapsellPlus.RequestStandardBannerAd("standard-banner", TapsellPlusB4A.BANNER_320x50);
        String banner = await("tapsellplus_onresponse");
        tapsellPlus.ShowStandardBannerAd(banner, bannerPanel);
        await("tapsellplus_onopened");
        printPanel("banner panel", bannerPanel);
        tapsellPlus.DestroyStandardBannerAd(banner, bannerPanel);
        // Waits up to 2 s for the panel to empty before printing it; the wait's result is not
        // asserted.
        HostLoop.idleUntil(() -> bannerPanel.getChildCount() == 0, 2000);
        printPanel("banner panel after destroy", bannerPanel);

        tapsellPlus.RequestNativeAd("native-banner");
        String nativeAd = await("tapsellplus_onresponse");
        FrameLayout nativePanel = panel(activity);
        // The native ad is bound through TapsellPlus's default holder, built on the new panel.
        tapsellPlus.ShowNativeAd(nativeAd, ir.tapsell.plus.TapsellPlus.getDefaultAdHolder(activity, nativePanel));
        await("tapsellplus_onopened");
        printPanel("native panel", nativePanel);
        tapsellPlus.NativeAdClicked(nativeAd);
        // getNextStartedActivity is null if the click started nothing, and getData would then
        // throw.
        System.out.println("  click opened " + shadowOf(activity).getNextStartedActivity().getData());
        tapsellPlus.DestroyNativeAd(nativeAd);

        // The one-step calls need no response id. await skips any events raised in between, such
        // as an onresponse, until it finds the named one.
        tapsellPlus.RequestAndShowRewardedVideoAd("rewarded-video");
        await("tapsellplus_onclosed");
        HostLoop.advance(2000);
        await("tapsellplus_onrewarded");
        tapsellPlus.RequestAndShowInterstitialAd("interstitial");
        await("tapsellplus_onclosed");
        FrameLayout oneStepBanner = panel(activity);
        tapsellPlus.RequestAndShowStandardBanner("standard-banner", TapsellPlusB4A.BANNER_300x250, oneStepBanner);
        await("tapsellplus_onopened");
        printPanel("one-step banner panel", oneStepBanner);
        FrameLayout oneStepNative = panel(activity);
        tapsellPlus.RequestAndShowNativeAd("native-banner", oneStepNative);
        await("tapsellplus_onopened");
        printPanel("one-step native panel", oneStepNative);
        FrameLayout oneStepVideo = panel(activity);
        tapsellPlus.RequestAndShowNativeVideoAd("native-video", oneStepVideo, true);
        await("tapsellplus_onopened");
        printPanel("one-step native video panel", oneStepVideo);

        // This zone is not in the server's data, so the request raises onerror.
        tapsellPlus.RequestRewardedVideoAd("no-such-zone");
        await("tapsellplus_onerror");
        // After the activity finishes, a request for a zone that worked earlier must raise onerror
        // too.
        activity.finish();
        tapsellPlus.RequestInterstitialAd("interstitial");
        await("tapsellplus_onerror");
        server.stop();
    }

    private static FrameLayout panel(Activity activity) {
        FrameLayout panel = new FrameLayout(activity);
        // Added as an extra content view, full width and as tall as its contents.
        activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        return panel;
    }

    private static void printPanel(String name, FrameLayout panel) {
        System.out.println("  " + name + " holds " + (panel.getChildCount() == 0 ? "nothing" : panel.getChildAt(0).getClass().getSimpleName()));
    }

    /**
     * Runs the looper until that event is raised after those already awaited, and returns the
     * event's first parameter.
     */
    private String await(String event) throws InterruptedException {
        // Only events from index from onward are searched, so an event matched by an earlier call
        // is never matched again. After a match, the cursor moves just past it. The first
        // parameter is returned as a String, or null when the event has none.
        final int from = awaited;
        final BA.RaisedEvent[] found = new BA.RaisedEvent[1];
        boolean came = HostLoop.idleUntil(() -> {
            for (int i = from; i < ba.raisedEvents.size(); i++) {
                if (ba.raisedEvents.get(i).event.equals(event)) {
                    found[0] = ba.raisedEvents.get(i);
                    return true;
                }
            }
            return false;
        }, 10000);
        if (came) {
            awaited = ba.raisedEvents.indexOf(found[0]) + 1;
        } else throw new AssertionError("no " + event + " was raised");
        return found[0].params.length == 0 ? null : (String) found[0].params[0];
    }
}
