/*
 * Checks waterfall fallback, request state, and calls made out of order, through WaterfallManager
 * and the public entry points. Each test uses a PlusFixture built in setUp from the zone data
 * below. Results are read from the fixture's events list and from the report bodies the server
 * received. Tests that need the SDK ready call app.initialize first; the last two tests skip it on
 * purpose.
 */
package ir.tapsell.plus.tracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.tapsell.plus.PlusFixture;
import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.example.HostLoop;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.RequestStateEnum;
import ir.tapsell.plus.model.SdkPlatform;
import ir.tapsell.plus.model.request.AdRequestParameters;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/**
 * The rules the ad jobs rest on: the waterfall's order and its fallback to the next network, the
 * state of a request, and the calls made out of turn.
 */
@RunWith(RobolectricTestRunner.class)
public class WaterfallRulesTest {
    private PlusFixture app;

    @Before
    public void setUp() throws Exception {
        // Zone entries in single-quoted JSON, each with a request id and its waterfall in order.
        app = new PlusFixture(false,
                "'fallback':{'requestId':'req-fallback','waterfall':[{'name':'TAPSELL','zoneId':''},"
                        + "{'name':'AD_MOB','zoneId':'a-second'},{'name':'VUNGLE','zoneId':'v-third'}]},"
                        + "'none-fills':{'requestId':'req-none','waterfall':[{'name':'TAPSELL','zoneId':''},{'name':'AD_MOB','zoneId':''}]},"
                        + "'state':{'requestId':'req-state','waterfall':[{'name':'TAPSELL','zoneId':'t-state'}]}");
    }

    @After
    public void tearDown() throws Exception {
        app.stop();
    }

    @Test
    public void theWaterfallFallsBackInOrderToTheFirstNetworkThatFills() throws Exception {
        app.initialize();
        String responseId = app.requestRewarded("fallback");
        String report = app.sent("/event/request/req-fallback");
        // The regex demands these statuses in this order: the first network errored, the second
        // filled, and the third was only created.
        assertTrue(report, report.matches(".*TAPSELL.*RequestError.*AD_MOB.*Filled.*VUNGLE.*Created.*"));
        TapsellPlus.showRewardedVideoAd(app.activity, responseId, app.showListener());
        app.awaitEvent("closed:");
        // The impression names AD_MOB, the second network, which is the one that filled.
        assertTrue(app.sent("/event/impression/req-fallback").contains("\"adnet\":\"AD_MOB\",\"status\":\"Show\""));

        // Clearing the events makes awaitEvent see only the second request's outcome.
        app.events.clear();
        TapsellPlus.requestRewardedVideoAd(app.activity, "none-fills", app.requestCallback());
        assertTrue(app.awaitEvent("error:").startsWith("All Ad Networks Returned Error!"));
    }

    @Test
    public void aRequestInFlightIsDroppedAndAReadyResponseIsReplayed() throws Exception {
        app.initialize();
        AdRequestParameters parameters = new AdRequestParameters(app.requestCallback(), "state",
                AdTypeEnum.REWARDED_VIDEO, SdkPlatform.Android);
        // A fresh WaterfallManager is called directly, so both calls below go to one manager with
        // the same parameters.
        WaterfallManager manager = new WaterfallManager();
        app.events.clear();
        manager.request(app.activity, parameters);
        // The network's answer waits on the main looper, which is not run until the second call.
        long end = System.currentTimeMillis() + 5000;
        // Polls without running the looper until the store marks the zone IN_REQUEST, for up to 5
        // s, so the second call meets a request still in flight.
        while (WaterfallStore.getInstance().getRequestState(parameters.getZoneLocalId()) != RequestStateEnum.IN_REQUEST
                && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        manager.request(app.activity, parameters);
        HostLoop.idleUntil(() -> false, 500);
        // Exactly one response event means the second call was dropped rather than answered twice.
        assertEquals(Collections.singletonList("response:" + parameters.getZoneLocalId()), app.events);

        // Waterfall fetches are counted before the third call; an equal count afterwards shows the
        // ready response was replayed without a new fetch.
        long waterfallCalls = app.server.received().stream().filter(r -> r.path.startsWith("/waterfall/")).count();
        manager.request(app.activity, parameters);
        HostLoop.idleUntil(() -> app.events.size() == 2, 2000);
        assertEquals("response:" + parameters.getZoneLocalId(), app.events.get(1));
        assertEquals(waterfallCalls, app.server.received().stream().filter(r -> r.path.startsWith("/waterfall/")).count());
    }

    @Test
    public void showBeforeRequestFails() throws Exception {
        app.initialize();
        TapsellPlus.showInterstitialAd(app.activity, "never-requested", app.showListener());
        assertEquals("All Ad Networks Returned Error!", app.awaitEvent("show error:"));
    }

    @Test
    public void aBadAppIdFailsInitialization() throws Exception {
        TapsellPlus.initialize(app.activity, "jobs/app", app.initListener());
        // The failure is already in events with no looper run, so this app id is rejected
        // synchronously.
        assertEquals(Collections.singletonList("init failed:App Id is not Valid!"), app.events);
    }

    @Test
    public void aRequestBeforeInitializeFails() throws Exception {
        // This test never calls app.initialize, so the request meets an SDK that has not been set
        // up.
        TapsellPlus.requestRewardedVideoAd(app.activity, "state", app.requestCallback());
        assertEquals("Tapsell Plus is not Initialized!", app.awaitEvent("error:"));
    }
}
