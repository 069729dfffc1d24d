/*
 * Sets up an app for the job tests: it builds the server's JSON config from the network ids and
 * zones, starts a MediationServer, points WebServices at it, resets the process and creates an
 * activity. The listeners it hands out append "name:detail" strings to events, and awaitEvent runs
 * the looper until a matching entry shows up. requestRewarded and sent build on these two, and
 * stop must be called to clear the property and shut the server. Network zones are generated for
 * every AdNetworkEnum value except UNKNOWN, and the test's own zones are added to them.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import ir.tapsell.plus.example.HostLoop;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusErrorModel;
import ir.tapsell.plus.network.WebServices;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;
import standin.mediation.MediationServer;

/**
 * An app's start for the job tests: a fresh process (the facade's statics outlive a test in
 * Robolectric's shared sandbox, so they are cleared), the server stand-in with the tests' own data
 * on 127.0.0.1, an activity, and callbacks that record each event as "name:detail".
 */
public class PlusFixture {
    public static final String APP_ID = "jobs-app";
    /**
     * These are single-quoted JSON objects, one per network, turned into real JSON by the quote
     * swap in the constructor; CHARTBOOST and MINTEGRAL carry a second parameter.
     */
    private static final String NETWORK_IDS = "{'adNetwork':'TAPSELL','params':{'id':'jobs-tapsell'}},"
            + "{'adNetwork':'AD_MOB','params':{'id':'jobs-admob'}},{'adNetwork':'AD_COLONY','params':{'id':'jobs-adcolony'}},"
            + "{'adNetwork':'APPLOVIN','params':{'id':'jobs-applovin'}},"
            + "{'adNetwork':'CHARTBOOST','params':{'id':'jobs-chartboost','signature':'jobs-sig'}},"
            + "{'adNetwork':'FACEBOOK','params':{'id':'jobs-facebook'}},"
            + "{'adNetwork':'MINTEGRAL','params':{'id':'jobs-mintegral','key':'jobs-key'}},"
            + "{'adNetwork':'UNITY_ADS','params':{'id':'jobs-unity'}},{'adNetwork':'VUNGLE','params':{'id':'jobs-vungle'}}";

    public final MediationServer server;
    public final Activity activity;
    /**
     * Listener callbacks append while awaitEvent iterates, and iterating a synchronized list needs
     * its monitor held, as awaitEvent does.
     */
    public final List<String> events = Collections.synchronizedList(new ArrayList<>());

    /**
     * Zones: "z-{network}" has one zone of that network; the others are named by the test.
     */
    public PlusFixture(boolean insideEu, String zones) throws Exception {
        StringBuilder networkZones = new StringBuilder();
        // For AD_MOB this writes
        // 'z-AD_MOB':{'requestId':'req-AD_MOB','waterfall':[{'name':'AD_MOB','zoneId':'AD_MOB-zone','extraParams':{'unitId':'AD_MOB-unit'}}]},
        // using the enum's string form. Every entry ends in a comma so the test's zones string can
        // follow directly.
        for (AdNetworkEnum network : AdNetworkEnum.values()) {
            if (network == AdNetworkEnum.UNKNOWN) continue;
            networkZones.append("'z-").append(network).append("':{'requestId':'req-").append(network)
                    .append("','waterfall':[{'name':'").append(network).append("','zoneId':'").append(network)
                    .append("-zone','extraParams':{'unitId':'").append(network).append("-unit'}}]},");
        }
        // Quiets MockWebServer's per-request logging down to warnings.
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        // insideEu becomes the europeanLocation result, and the app's config, networks and zones
        // sit under APP_ID. Every single quote becomes a double quote, so the ids and zones must
        // not contain quotes themselves.
        server = MediationServer.start(("{'europeanLocation':{'result':" + insideEu + "},'apps':{'" + APP_ID + "':{"
                + "'config':{'sentryURL':'','stackTraceEnabled':true},"
                + "'networks':{'userId':'jobs-user','debugMode':false,'adNets':[" + NETWORK_IDS + "]},"
                + "'zones':{" + networkZones + zones + "}}}}").replace('\'', '"'));
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        HostLoop.newProcess();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    public void stop() throws Exception {
        // The property is cleared before stopping, so no later code reads the URL of a closed
        // server.
        System.clearProperty(WebServices.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Initializes with the app id and waits for the success and for every listed network.
     */
    public void initialize() throws InterruptedException {
        TapsellPlus.initialize(activity, APP_ID, initListener());
        // The success event records adNetworks as TAPSELLPLUS.
        awaitEvent("initialized:TAPSELLPLUS");
        // The presence of the VUNGLE adapter is used as the sign that network setup is done; a
        // timeout fails the assertion.
        assertTrue(HostLoop.idleUntil(() -> TapsellPlusManager.getAdNetworkManager().getAdNetwork(AdNetworkEnum.VUNGLE) != null, 10000));
    }

    public TapsellPlusInitListener initListener() {
        return new TapsellPlusInitListener() {
            @Override
            public void onInitializeSuccess(AdNetworks adNetworks) {
                // Events take the form initialized:, init failed:, response:, error:, opened:,
                // closed:, rewarded: or show error:. Request events carry the response id; show
                // events carry the zone id.
                events.add("initialized:" + adNetworks);
            }

            @Override
            public void onInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError) {
                events.add("init failed:" + adNetworkError.getErrorMessage());
            }
        };
    }

    public AdRequestCallback requestCallback() {
        return new AdRequestCallback() {
            @Override
            public void response(TapsellPlusAdModel tapsellPlusAdModel) {
                events.add("response:" + tapsellPlusAdModel.getResponseId());
            }

            @Override
            public void error(String error) {
                events.add("error:" + error);
            }
        };
    }

    public AdShowListener showListener() {
        return new AdShowListener() {
            @Override
            public void onOpened(TapsellPlusAdModel tapsellPlusAdModel) {
                events.add("opened:" + tapsellPlusAdModel.getZoneId());
            }

            @Override
            public void onClosed(TapsellPlusAdModel tapsellPlusAdModel) {
                events.add("closed:" + tapsellPlusAdModel.getZoneId());
            }

            @Override
            public void onRewarded(TapsellPlusAdModel tapsellPlusAdModel) {
                events.add("rewarded:" + tapsellPlusAdModel.getZoneId());
            }

            @Override
            public void onError(TapsellPlusErrorModel tapsellPlusErrorModel) {
                events.add("show error:" + tapsellPlusErrorModel.getErrorMessage());
            }
        };
    }

    /**
     * Runs the looper until an event starting with prefix comes; returns what follows the prefix.
     */
    public String awaitEvent(String prefix) throws InterruptedException {
        final String[] found = new String[1];
        // The first entry in list order that matches wins, e.g. prefix "response:" on
        // "response:abc" yields "abc". After 10000 ms without a match, found stays null and the
        // error lists every event.
        HostLoop.idleUntil(() -> {
            synchronized (events) {
                for (String event : events) {
                    if (event.startsWith(prefix)) {
                        found[0] = event.substring(prefix.length());
                        return true;
                    }
                }
            }
            return false;
        }, 10000);
        if (found[0] == null) throw new AssertionError("no " + prefix + " in " + events);
        return found[0];
    }

    /**
     * Requests a rewarded video of the zone and returns the response id.
     */
    public String requestRewarded(String zoneId) throws InterruptedException {
        // Cleared first, so that awaitEvent cannot return a response recorded by an earlier
        // request.
        events.clear();
        TapsellPlus.requestRewardedVideoAd(activity, zoneId, requestCallback());
        return awaitEvent("response:");
    }

    /**
     * The body of the request to the server whose path starts with that prefix.
     */
    public String sent(String pathPrefix) throws InterruptedException {
        MediationServer.Received received = server.await(pathPrefix, 10000);
        // await gives null after 10000 ms without such a request; the error then lists everything
        // the server did receive.
        if (received == null) throw new AssertionError("the server got no " + pathPrefix + ": " + server.received());
        return received.body;
    }
}
