/*
 * Runs the Flutter plugin against a Dart-side messenger: the plugin is attached to an engine
 * binding and an activity, each test sends method calls over the plugin's channel, and the replies
 * are collected. call() records every reply to one call, so a handler that answers twice shows up
 * as two entries. events() lists the methods the plugin invoked back on the same channel, which
 * carry the ad callbacks. The server check confirms that AdMob native reports reach the impression
 * endpoint.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.DartSideMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import ir.tapsell.plus.example.HostLoop;
import ir.tapsell.plus.flutter.TapsellPlusPlugin;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.network.WebServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.mediation.MediationServer;

/**
 * The Flutter host: the plugin on an engine and an activity, answering the Dart side's calls
 * through TapsellMethodCallHandler, one reply each.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterHostTest {
    /**
     * Records both the calls it sends into the plugin and the calls the plugin invokes back on
     * each channel.
     */
    private final DartSideMessenger dart = new DartSideMessenger();
    private final TapsellPlusPlugin plugin = new TapsellPlusPlugin();
    private MediationServer server;

    @Before
    public void attachPlugin() throws Exception {
        HostLoop.newProcess();
        server = MediationServer.start();
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The engine is attached before the activity; the activity is handed over as a lambda that
        // returns the Robolectric instance.
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(dart));
        plugin.onAttachedToActivity(() -> activity);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty(WebServices.SERVER_PROPERTY);
    }

    @Test
    public void rewardedVideoAndAdMobNativeReportsThroughTheHandler() throws Exception {
        assertEquals(List.of("success true"), call("TapsellPlus.initialize", "app_id", "example-app"));
        HostLoop.idleUntil(() -> TapsellPlusManager.getAdNetworkManager().getAdNetwork(AdNetworkEnum.VUNGLE) != null, 10000);

        // value() asserts exactly one reply, here the response id string that the show call then
        // uses.
        String responseId = (String) value(call("TapsellPlus.requestRewardedVideoAd", "zone_id", "rewarded-video"));
        assertEquals(List.of("success true"), call("TapsellPlus.showRewardedVideoAd", "response_id", responseId));
        HostLoop.idleUntil(() -> events().contains("TapsellPlusListener.onClosed"), 10000);
        assertEquals(List.of("TapsellPlusListener.onOpened", "TapsellPlusListener.onRewarded", "TapsellPlusListener.onClosed"), events());
        // Index 2 is the onClosed invocation, which must carry the same response id that the
        // request returned.
        assertEquals(responseId, dart.invokedOn(TapsellPlusPlugin.CHANNEL_NAME).get(2).<String>argument("response_id"));

        // A native request replies with a Map, kept unchanged by call(), holding the response id
        // and the network's zone id.
        Map<?, ?> adMob = (Map<?, ?>) value(call("TapsellPlus.requestNativeAd", "zone_id", "admob-native"));
        for (String report : new String[]{"SuccessReport", "ShowStart", "Win"}) {
            // Builds names such as TapsellPlus.sendAdMobNativeAdSuccessReport, then ...ShowStart
            // and ...Win, each expected to answer success true.
            assertEquals(List.of("success true"), call("TapsellPlus.sendAdMobNative" + "Ad" + report,
                    "zone_id", adMob.get("response_id"), "adnetwork_zone_id", adMob.get("adnetwork_zone_id")));
        }
        // The impression event for this zone must name AD_MOB with status Show in its JSON body,
        // within 5000 ms.
        assertTrue(server.await("/event/impression/request-admob-native", 5000).body.contains("\"adnet\":\"AD_MOB\",\"status\":\"Show\""));
    }

    @Test
    public void argumentChecksAnswerWithTheirCodes() throws Exception {
        // Each argument check answers with its own code: an empty zone id gives 10, a missing
        // response id 11, banner type 7 gives 03, vertical gravity 0 gives 04.
        assertEquals(List.of("error 10"), call("TapsellPlus.requestRewardedVideoAd", "zone_id", ""));
        assertEquals(List.of("error 11"), call("TapsellPlus.showInterstitialAd"));
        assertEquals(List.of("error 03"), call("TapsellPlus.requestStandardBannerAd", "zone_id", "standard-banner", "banner_type", 7));
        assertEquals(List.of("error 04"), call("TapsellPlus.showStandardBannerAd", "response_id", "r", "vertical_gravity", 0));
        // With the activity detached, a show call fails with code 12.
        plugin.onDetachedFromActivity();
        assertEquals(List.of("error 12"), call("TapsellPlus.showRewardedVideoAd", "response_id", "r"));
    }

    /**
     * Sends the call from the Dart side and returns every reply it got, as "success value",
     * "error code" or "notImplemented".
     */
    private List<Object> call(String method, Object... arguments) throws InterruptedException {
        Map<String, Object> argumentMap = new HashMap<>();
        // Arguments alternate key and value, e.g. ("zone_id", "x") becomes {zone_id=x}; a call
        // with none sends an empty map.
        for (int i = 0; i < arguments.length; i += 2) argumentMap.put((String) arguments[i], arguments[i + 1]);
        final List<Object> replies = new ArrayList<>();
        dart.send(TapsellPlusPlugin.CHANNEL_NAME, new MethodCall(method, argumentMap), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                // Strings and maps pass through as the value itself, so value() can return a
                // response id or an ad map; anything else, e.g. Boolean true, becomes "success
                // true".
                replies.add(result instanceof String || result instanceof Map ? result : "success " + result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                replies.add("error " + errorCode);
            }

            @Override
            public void notImplemented() {
                replies.add("notImplemented");
            }
        });
        HostLoop.idleUntil(() -> !replies.isEmpty(), 10000);
        // A second reply would come in the meantime.
        HostLoop.idleUntil(() -> false, 100);
        return replies;
    }

    private static Object value(List<Object> replies) {
        // The message shows the replies, so a failure prints what actually came back.
        assertEquals(replies.toString(), 1, replies.size());
        return replies.get(0);
    }

    private List<String> events() {
        List<String> methods = new ArrayList<>();
        // Only the method names are kept; argument checks read dart.invokedOn directly.
        for (MethodCall event : dart.invokedOn(TapsellPlusPlugin.CHANNEL_NAME)) methods.add(event.method);
        return methods;
    }
}
