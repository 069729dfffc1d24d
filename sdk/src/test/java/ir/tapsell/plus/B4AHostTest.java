/*
 * Runs the SDK through the TapsellPlusB4A wrapper on a test BA and checks the events the wrapper
 * raises on that BA. Each test starts from a fresh HostLoop process and a local MediationServer.
 * WebServices is pointed at that server through a system property, and a Robolectric activity is
 * wired into the BA before the first wrapper call. Results are read back from ba.raisedEvents,
 * rendered as strings by events() in the order they were raised.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

import ir.tapsell.plus.b4a.TapsellPlusB4A;
import ir.tapsell.plus.example.HostLoop;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.network.WebServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.mediation.MediationServer;

/**
 * The B4A host: TapsellPlusB4A on a BA, raising the program's events.
 */
@RunWith(RobolectricTestRunner.class)
public class B4AHostTest {
    /**
     * JUnit builds a new test instance per test method, so each test gets its own BA and wrapper.
     */
    private final BA ba = new BA();
    private final TapsellPlusB4A tapsellPlus = new TapsellPlusB4A();
    private MediationServer server;
    private Activity activity;

    @Before
    public void setUpBa() throws Exception {
        // Reset first, so SDK state left by an earlier test in the same sandbox does not leak into
        // this one.
        HostLoop.newProcess();
        server = MediationServer.start();
        // Set only after start, since the base URL is known only then; stopServer clears it again.
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BA.applicationContext = activity.getApplication();
        ba.activity = activity;
        ba.context = activity;
        // Registers the six event names the tests expect, each under the tapsellplus_ prefix, with
        // null values.
        for (String sub : new String[]{"onsuccess", "onerror", "onresponse", "onopened", "onclosed", "onrewarded"}) {
            ba.subs.put("tapsellplus_" + sub, null);
        }
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty(WebServices.SERVER_PROPERTY);
    }

    @Test
    public void rewardedVideoAndOneStepNativeAdThroughTapsellPlusB4A() throws Exception {
        tapsellPlus.Initialize(ba, "example-app");
        assertTrue(HostLoop.idleUntil(() -> events().contains("tapsellplus_onsuccess[]"), 10000));
        // Not asserted: this only gives the VUNGLE adapter up to 10000 ms to register before the
        // first request.
        HostLoop.idleUntil(() -> TapsellPlusManager.getAdNetworkManager().getAdNetwork(AdNetworkEnum.VUNGLE) != null, 10000);

        tapsellPlus.RequestRewardedVideoAd("rewarded-video");
        // Two events means onsuccess plus onresponse, so index 1 is the response, and its first
        // parameter is the response id.
        assertTrue(HostLoop.idleUntil(() -> events().size() == 2, 10000));
        String responseId = (String) ba.raisedEvents.get(1).params[0];
        tapsellPlus.ShowRewardedVideo(responseId);
        HostLoop.idleUntil(() -> events().size() == 4, 10000);
        // After opened and closed arrive, 2000 ms more on the looper lets the rewarded event come;
        // the expected list puts onclosed before onrewarded.
        HostLoop.advance(2000);
        assertEquals(List.of("tapsellplus_onsuccess[]", "tapsellplus_onresponse[" + responseId + "]", "tapsellplus_onopened[" + responseId + "]",
                "tapsellplus_onclosed[" + responseId + "]", "tapsellplus_onrewarded[" + responseId + "]"), events());

        FrameLayout panel = new FrameLayout(activity);
        activity.addContentView(panel, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        tapsellPlus.RequestAndShowNativeAd("native-banner", panel);
        // The five earlier events plus this ad's onresponse and onopened make seven, so index 6 is
        // the open.
        assertTrue(HostLoop.idleUntil(() -> events().size() == 7, 10000));
        assertTrue(events().get(6).startsWith("tapsellplus_onopened["));
        TextView title = panel.findViewById(ir.tapsell.sdk.R.id.tapsell_nativead_title);
        assertTrue(title.getText().toString().startsWith("Native ad "));
    }

    @Test
    public void aFinishingActivityIsRefusedBeforeTheSdk() throws Exception {
        tapsellPlus.Initialize(ba, "example-app");
        activity.finish();
        tapsellPlus.RequestRewardedVideoAd("rewarded-video");
        tapsellPlus.ShowInterstitialAd("response");
        // A predicate that never holds just runs the looper for 500 ms to let any queued work
        // finish.
        HostLoop.idleUntil(() -> false, 500);
        assertTrue(events().contains("tapsellplus_onerror[rewarded-video - Activity state invalid. Either not present or is finishing]"));
        assertTrue(events().contains("tapsellplus_onerror[response - Activity state invalid. Either not present or is finishing]"));
        // A zero wait only checks what has already arrived: no waterfall request may have reached
        // the server.
        assertEquals(null, server.await("/waterfall/", 0));
    }

    private List<String> events() {
        List<String> events = new ArrayList<>();
        // Copies under the list's monitor, giving the waiting predicates a snapshot; each entry
        // renders as name[params], e.g. tapsellplus_onresponse[id].
        synchronized (ba.raisedEvents) {
            for (BA.RaisedEvent event : ba.raisedEvents) events.add(event.toString());
        }
        return events;
    }
}
