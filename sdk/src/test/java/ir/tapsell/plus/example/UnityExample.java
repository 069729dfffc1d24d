package ir.tapsell.plus.example;

import android.app.Activity;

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

import standin.mediation.MediationServer;

/**
 * Does Unity's part: sets UnityPlayer.currentActivity and calls the TapsellPlus Unity methods as a
 * game's C# code would, printing every UnitySendMessage that comes back. The server is the
 * stand-in on 127.0.0.1, with the zones of its data file.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    private int printed;

    @Test
    public void run() throws Exception {
        MediationServer server = MediationServer.start();
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        TapsellPlus.setDebugMode(3);
        TapsellPlus.initialize("example-app");
        await("notifyOnInitializeSuccess");
        // A game requests later; here the example waits for the networks the server lists.
        HostLoop.idleUntil(() -> TapsellPlusManager.getAdNetworkManager().getAdNetwork(AdNetworkEnum.TAPSELL) != null, 10000);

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
        TapsellPlus.destroyNativeBannerAd(nativeAd);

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
