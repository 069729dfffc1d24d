package ir.tapsell.plus.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.plus.TapsellPlus;
import ir.tapsell.plus.TapsellPlusManager;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.network.WebServices;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;
import standin.mediation.MediationServer;

/**
 * Does Unity's part: sets UnityPlayer.currentActivity and calls the TapsellPlus Unity methods as a
 * game's C# code would, printing every UnitySendMessage that comes back. The server is the
 * stand-in on 127.0.0.1, with the zones of its data file.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    private static final Logger SERVER_LOG = Logger.getLogger(MockWebServer.class.getName());
    private int printed;

    @Test
    public void run() throws Exception {
        SERVER_LOG.setLevel(Level.WARNING);
        MediationServer server = MediationServer.start();
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        TapsellPlus.setDebugMode(3);
        TapsellPlus.initialize("example-app");
        await("notifyOnInitializeSuccess");
        // A game requests later; here the example waits for the networks the server lists.
        HostLoop.idleUntil(() -> TapsellPlusManager.getAdNetworkManager().getAdNetwork(AdNetworkEnum.VUNGLE) != null, 10000);

        TapsellPlus.requestRewardedVideoAd("rewarded-video");
        String rewarded = responseId(await("notifyRequestResponse"));
        TapsellPlus.showRewardedVideoAd(rewarded);
        await("notifyAdClosed");

        TapsellPlus.requestInterstitialAd("interstitial");
        String interstitial = responseId(await("notifyRequestResponse"));
        TapsellPlus.showInterstitialAd(interstitial);
        await("notifyAdClosed");

        TapsellPlus.requestStandardBannerAd("standard-banner", 1);
        String banner = responseId(await("notifyRequestResponse"));
        TapsellPlus.showStandardBannerAd(banner, 2, 4);
        await("notifyAdOpened");
        TapsellPlus.hideStandardBannerAd();
        TapsellPlus.displayStandardBannerAd();
        TapsellPlus.destroyStandardBannerAd(banner);

        TapsellPlus.requestNativeBannerAd("native-banner");
        String nativeAd = responseId(await("notifyRequestResponse"));
        TapsellPlus.showNativeBannerAd(nativeAd);
        await("notifyTapsellNativeRequestResponse");
        TapsellPlus.nativeBannerAdClicked(nativeAd);
        System.out.println("click opened " + shadowOf(UnityPlayer.currentActivity).getNextStartedActivity().getData());
        TapsellPlus.destroyNativeBannerAd(nativeAd);

        // An AdMob native ad is loaded and drawn by Unity itself, which reports back: a fill, its
        // show start and its win; and for a second request a failure, after which the waterfall
        // goes on to its next network.
        TapsellPlus.requestNativeBannerAd("admob-native");
        JsonObject adMob = JsonParser.parseString(await("notifyNativeRequestResponse")).getAsJsonObject();
        String adMobResponseId = adMob.get("responseId").getAsString();
        String adMobUnitId = adMob.get("adNetworkZoneId").getAsString();
        TapsellPlus.sendAdMobNativeAdSuccessReport(adMobResponseId, adMobUnitId);
        TapsellPlus.sendAdMobNativeAdShowStart(adMobResponseId, adMobUnitId);
        TapsellPlus.sendAdMobNativeAdWin(adMobResponseId, adMobUnitId);
        printServer(server, "/event/impression/request-admob-native");

        TapsellPlus.requestNativeBannerAd("admob-native");
        String failedResponseId = JsonParser.parseString(await("notifyNativeRequestResponse")).getAsJsonObject().get("responseId").getAsString();
        TapsellPlus.sendAdMobNativeAdFailedReport(failedResponseId, "admob-native",
                "{\"adNetworkZoneId\":\"" + adMobUnitId + "\",\"adNetworkEnum\":\"AD_MOB\",\"errorMessage\":\"No fill.\"}");
        await("notifyRequestResponse");

        TapsellPlus.requestRewardedVideoAd("no-such-zone");
        await("notifyRequestError");
        HostLoop.idleUntil(() -> false, 500);
        printNew();
        server.stop();
    }

    /**
     * Runs the looper until a message to that method arrives after those already printed, prints
     * what came, and returns that message's payload.
     */
    private String await(String method) throws InterruptedException {
        final int from = printed;
        final String[][] found = new String[1][];
        boolean came = HostLoop.idleUntil(() -> {
            for (int i = from; i < UnityPlayer.sentMessages.size(); i++) {
                if (UnityPlayer.sentMessages.get(i)[1].equals(method)) {
                    found[0] = UnityPlayer.sentMessages.get(i);
                    return true;
                }
            }
            return false;
        }, 10000);
        printNew();
        if (!came) throw new AssertionError("no " + method + " came");
        return found[0][2];
    }

    /**
     * Prints the request to the server stand-in that starts with that path, once it has come.
     */
    private static void printServer(MediationServer server, String path) throws InterruptedException {
        HostLoop.idleUntil(() -> false, 300);
        MediationServer.Received report = server.await(path, 10000);
        System.out.println("server got " + (report == null ? "nothing at " + path : report.method + " " + report.path + " " + report.body));
    }

    private void printNew() {
        for (; printed < UnityPlayer.sentMessages.size(); printed++) {
            String[] message = UnityPlayer.sentMessages.get(printed);
            System.out.println("UnitySendMessage(\"" + message[0] + "\", \"" + message[1] + "\", " + message[2] + ")");
        }
    }

    private static String responseId(String json) {
        return JsonParser.parseString(json).getAsJsonObject().get("responseId").getAsString();
    }
}
