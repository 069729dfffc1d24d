/*
 * Checks the Unity entry points of TapsellPlus, which take no activity or listener and answer by
 * messages recorded in UnityPlayer.sentMessages. Before each test a fresh HostLoop process and
 * MediationServer start, the server's URL is set as the WebServices system property, the recorded
 * messages are cleared and a set-up activity becomes UnityPlayer.currentActivity. After each test
 * the server stops and the property is cleared. Tests wait for results through await, which
 * returns a Unity method's first payload.
 */
package ir.tapsell.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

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
 * The Unity host: its TapsellPlus methods, the bridge's codes and the messages Unity gets back.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostTest {
    /**
     * Started anew for each test; its base URL is where the SDK's calls go while the property is
     * set.
     */
    private MediationServer server;

    @Before
    public void startServer() throws Exception {
        HostLoop.newProcess();
        server = MediationServer.start();
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        // The list is static, so clearing it keeps await from matching messages left by an earlier
        // test.
        UnityPlayer.sentMessages.clear();
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        System.clearProperty(WebServices.SERVER_PROPERTY);
    }

    @Test
    public void rewardedVideoFromTheUnityMethods() throws Exception {
        initialize();
        TapsellPlus.requestRewardedVideoAd("admob-rewarded");
        // The payload is JSON holding the zone id and the responseId that the show call needs.
        JsonObject response = JsonParser.parseString(await("notifyRequestResponse")).getAsJsonObject();
        assertEquals("admob-rewarded", response.get("zoneId").getAsString());
        String responseId = response.get("responseId").getAsString();

        TapsellPlus.showRewardedVideoAd(responseId);
        await("notifyAdClosed");
        List<String> shown = new ArrayList<>();
        // Every message must go to the TapsellPlusManager object. Only messages whose payload
        // mentions this responseId are kept, in the order they were sent.
        for (String[] message : UnityPlayer.sentMessages) {
            assertEquals("TapsellPlusManager", message[0]);
            if (message[2].contains(responseId)) shown.add(message[1]);
        }
        assertEquals(List.of("notifyRequestResponse", "notifyAdOpened", "notifyReward", "notifyAdClosed"), shown);
    }

    @Test
    public void bannerCodePicksTheSizeAndAnUnknownCodeFailsTheRequest() throws Exception {
        initialize();
        // Code 4 selects 300x250, which reaches the waterfall request body as "300*250".
        TapsellPlus.requestStandardBannerAd("standard-banner", 4);
        await("notifyRequestResponse");
        assertTrue(server.await("/waterfall/example-app/standard-banner", 1000).body.contains("\"size\":\"300*250\""));

        // Code 7 maps to no banner type, so the request fails with this JSON payload.
        TapsellPlus.requestStandardBannerAd("standard-banner", 7);
        assertEquals("{\"zoneId\":\"standard-banner\",\"message\":\"Banner Type is not Valid!\"}", await("notifyRequestError"));
    }

    @Test
    public void gravityCodesPlaceTheBannerContainer() throws Exception {
        // Vertical 2 with horizontal 4 gives bottom-right, 1 with 3 gives top-left, and 5 with 5
        // gives center.
        assertEquals(Gravity.BOTTOM | Gravity.RIGHT, bannerGravity(2, 4));
        assertEquals(Gravity.TOP | Gravity.LEFT, bannerGravity(1, 3));
        assertEquals(Gravity.CENTER, bannerGravity(5, 5));
    }

    /**
     * Uses a new activity so the tagged container found is the one this show added. No ad was
     * requested for "any-response"; only the container's layout gravity is read.
     */
    private int bannerGravity(int verticalPosition, int horizontalPosition) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        TapsellPlus.showStandardBannerAd("any-response", verticalPosition, horizontalPosition);
        final FrameLayout[] container = new FrameLayout[1];
        assertTrue(HostLoop.idleUntil(() -> (container[0] = activity.findViewById(android.R.id.content)
                .findViewWithTag("STANDARD_BANNER_VIEW_TAG")) != null, 5000));
        return ((FrameLayout.LayoutParams) container[0].getLayoutParams()).gravity;
    }

    private void initialize() throws InterruptedException {
        TapsellPlus.initialize("example-app");
        await("notifyOnInitializeSuccess");
        // VUNGLE being present is taken as the sign that the listed networks have started; the
        // wait's result is not checked.
        HostLoop.idleUntil(() -> TapsellPlusManager.getAdNetworkManager().getAdNetwork(AdNetworkEnum.VUNGLE) != null, 10000);
    }

    /**
     * The payload of the first message to that Unity method, once it has come.
     */
    private String await(String method) throws InterruptedException {
        // The first matching message since the clear wins, so a second await for the same method
        // returns the earlier payload again. The list is locked while it is read.
        final String[] payload = new String[1];
        HostLoop.idleUntil(() -> {
            synchronized (UnityPlayer.sentMessages) {
                for (String[] message : UnityPlayer.sentMessages) {
                    if (message[1].equals(method)) {
                        payload[0] = message[2];
                        return true;
                    }
                }
            }
            return false;
        }, 10000);
        // On a timeout, this fails with every message received so far, to show what came instead.
        if (payload[0] == null) throw new AssertionError("Unity got no " + method + ": " + messages());
        return payload[0];
    }

    private static String messages() {
        StringBuilder text = new StringBuilder();
        for (String[] message : UnityPlayer.sentMessages) text.append(message[1]).append(' ').append(message[2]).append('\n');
        return text.toString();
    }
}
