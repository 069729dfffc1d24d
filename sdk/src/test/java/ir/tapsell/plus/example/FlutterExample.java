/*
 * Drives the plugin as a Flutter engine and a Dart app would: it attaches the plugin to a
 * messenger and an activity, sends method calls over the channel in a Dart app's order, and prints
 * every reply and every event the plugin invokes back. The call method turns key/value pairs into
 * an argument map, waits on HostLoop for the one reply and returns its value, which later calls
 * pass back as a response id. The awaitEvent and printEvents methods read the same event list
 * through two separate cursors, so each event prints once and each awaited event must come after
 * the one awaited before it.
 */
package ir.tapsell.plus.example;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.DartSideMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import ir.tapsell.plus.TapsellPlusManager;
import ir.tapsell.plus.flutter.TapsellPlusPlugin;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.network.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;
import standin.mediation.MediationServer;

/**
 * Does the Flutter engine's part: registers the plugin on an engine and an activity, then sends
 * the Dart side's method calls with their arguments, printing each reply and each event the
 * plugin sends back on the channel. The server is the stand-in on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterExample {
    /**
     * Raising MockWebServer's logger to WARNING keeps its per-request lines out of the printed
     * trace.
     */
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private final DartSideMessenger dart = new DartSideMessenger();
    /**
     * Index of the first event in the channel's list that has not been printed yet; printEvents
     * advances it.
     */
    private int printedEvents;
    /**
     * Index just past the last event that awaitEvent matched, so a second wait for the same event
     * name skips the earlier one.
     */
    private int awaitedEvents;

    @Test
    public void run() throws Exception {
        SERVER_LOG.setLevel(Level.WARNING);
        MediationServer server = MediationServer.start();
        // The server URL is set before the plugin exists, so every call below goes to the local
        // MediationServer.
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TapsellPlusPlugin plugin = new TapsellPlusPlugin();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(dart));
        // The binding hands back the Robolectric activity; onDetachedFromActivity near the end
        // takes it away again.
        plugin.onAttachedToActivity(() -> activity);

        // Arguments follow the method name as key/value pairs; the log level is sent as an int, as
        // the Dart side sends it.
        call("TapsellPlus.setDebugMode", "log_level", 3);
        call("TapsellPlus.initialize", "app_id", "example-app");
        // Dart gets no init-complete event; the example waits for the networks the server lists.
        HostLoop.idleUntil(() -> TapsellPlusManager.getAdNetworkManager().getAdNetwork(AdNetworkEnum.VUNGLE) != null, 10000);
        call("TapsellPlus.setGDPRConsent", "consent", true);

        // A successful request replies with the response id, which the matching show call then
        // passes back as response_id.
        Object rewarded = call("TapsellPlus.requestRewardedVideoAd", "zone_id", "rewarded-video");
        call("TapsellPlus.showRewardedVideoAd", "response_id", rewarded);
        // If onClosed never comes, awaitEvent gives up after 10 s without failing, and the run
        // goes on.
        awaitEvent("TapsellPlusListener.onClosed");

        Object interstitial = call("TapsellPlus.requestInterstitialAd", "zone_id", "interstitial");
        call("TapsellPlus.showInterstitialAd", "response_id", interstitial);
        awaitEvent("TapsellPlusListener.onClosed");

        // The banner type and both gravities go as raw ints, in the form the Dart side sends them.
        Object banner = call("TapsellPlus.requestStandardBannerAd", "zone_id", "standard-banner", "banner_type", 0);
        call("TapsellPlus.showStandardBannerAd", "response_id", banner, "horizontal_gravity", 2, "vertical_gravity", 1);
        awaitEvent("TapsellPlusListener.onOpened");
        call("TapsellPlus.hideStandardBannerAd");
        call("TapsellPlus.displayStandardBannerAd");
        call("TapsellPlus.destroyStandardBannerAd", "response_id", banner);

        // For a native ad the reply is a map rather than a bare id, so response_id and
        // adnetwork_zone_id are read out of it.
        Map<?, ?> nativeAd = (Map<?, ?>) call("TapsellPlus.requestNativeAd", "zone_id", "native-banner");
        call("TapsellPlus.showNativeAd", "response_id", nativeAd.get("response_id"));
        awaitEvent("TapsellPlusListener.onOpened");
        call("TapsellPlus.nativeBannerAdClicked", "response_id", nativeAd.get("response_id"));

        // AdMob native ads are loaded and drawn by the Dart side, which reports back.
        Map<?, ?> adMob = (Map<?, ?>) call("TapsellPlus.requestNativeAd", "zone_id", "admob-native");
        // All three reports share one argument array; the zone_id key carries the response id, not
        // the zone name.
        Object[] report = {"zone_id", adMob.get("response_id"), "adnetwork_zone_id", adMob.get("adnetwork_zone_id")};
        call("TapsellPlus.sendAdMobNativeAdSuccessReport", report);
        call("TapsellPlus.sendAdMobNativeAdShowStart", report);
        call("TapsellPlus.sendAdMobNativeAdWin", report);
        // A second request gets its own response id, so the failure report below refers to that ad
        // and not the one reported above.
        Map<?, ?> failing = (Map<?, ?>) call("TapsellPlus.requestNativeAd", "zone_id", "admob-native");
        // The show error is a JSON string built by hand around the failing ad's own network zone
        // id.
        call("TapsellPlus.sendAdMobNativeAdFailedReport", "zone_id", failing.get("response_id"),
                "adnetwork_zone_id", failing.get("adnetwork_zone_id"), "ad_network_show_error",
                "{\"adNetworkZoneId\":\"" + failing.get("adnetwork_zone_id") + "\",\"adNetworkEnum\":\"AD_MOB\",\"errorMessage\":\"No fill.\"}");

        // A missing zone_id, an unknown zone and an unknown method show how each kind of bad call
        // is answered: an error, or notImplemented.
        call("TapsellPlus.requestRewardedVideoAd");
        call("TapsellPlus.requestRewardedVideoAd", "zone_id", "no-such-zone");
        call("TapsellPlus.noSuchMethod");

        // The activity goes: the new handler has none, and says so.
        plugin.onDetachedFromActivity();
        // With the activity detached, the same request is sent again, so its printed reply shows
        // the answer given without an activity.
        call("TapsellPlus.requestInterstitialAd", "zone_id", "interstitial");
        server.stop();
    }

    /**
     * Sends the call from the Dart side, waits for its one reply and prints it with the events
     * that came meanwhile. Returns the reply's value (null for an error).
     */
    private Object call(String method, Object... arguments) throws InterruptedException {
        // Even indexes are keys and odd indexes are their values, so the arguments must come in
        // pairs; a repeated key keeps its last value.
        Map<String, Object> argumentMap = new HashMap<>();
        for (int i = 0; i < arguments.length; i += 2) argumentMap.put((String) arguments[i], arguments[i + 1]);
        // reply[0] holds the printable text and marks that a reply came; reply[1] is set only on
        // success, so an error or notImplemented returns null.
        final Object[] reply = new Object[2];
        dart.send(TapsellPlusPlugin.CHANNEL_NAME, new MethodCall(method, argumentMap), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                reply[0] = "success " + result;
                reply[1] = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                reply[0] = "error " + errorCode + ": " + errorMessage;
            }

            @Override
            public void notImplemented() {
                reply[0] = "notImplemented";
            }
        });
        // After 10 s without a reply the line prints "no reply" and the method returns null.
        boolean came = HostLoop.idleUntil(() -> reply[0] != null, 10000);
        printEvents();
        System.out.println(method + " " + argumentMap + " -> " + (came ? reply[0] : "no reply"));
        return reply[1];
    }

    /**
     * Runs the looper until that event has been sent back after the one awaited before.
     */
    private void awaitEvent(String event) throws InterruptedException {
        // This is the list the messenger appends to, so each looper pass of the condition sees
        // events that have just been sent.
        final List<MethodCall> events = dart.invokedOn(TapsellPlusPlugin.CHANNEL_NAME);
        // The search starts past the last awaited match, not past the last printed event, so an
        // event printed by an earlier call can still be matched.
        final int from = awaitedEvents;
        HostLoop.idleUntil(() -> {
            for (int i = from; i < events.size(); i++) {
                if (events.get(i).method.equals(event)) {
                    // The cursor is moved inside the condition, so it points at the event that
                    // actually matched.
                    awaitedEvents = i + 1;
                    return true;
                }
            }
            return false;
        }, 10000);
        printEvents();
    }

    /**
     * Prints events from printedEvents to the end of the list and leaves the cursor there, so
     * calls and waits print each event once.
     */
    private void printEvents() {
        List<MethodCall> events = dart.invokedOn(TapsellPlusPlugin.CHANNEL_NAME);
        for (; printedEvents < events.size(); printedEvents++) {
            System.out.println("  event " + events.get(printedEvents));
        }
    }
}
