/*
 * Drives each public TapsellPlus job the way an app would, one job per test, and checks both the
 * callbacks an app sees and the requests the SDK sends to the test server. Each test first calls
 * start, which builds a PlusFixture from the zone table in ZONES and initializes it. tearDown then
 * stops that fixture, so every test must call start before doing anything else. The show helper
 * clears the fixture's event list, runs one show call and waits for a final event, so the list it
 * returns holds only that show's callbacks, in order. Dialog answers and view text go through the
 * two helpers at the end.
 */
package ir.tapsell.plus;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;

import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.example.HostLoop;
import ir.tapsell.plus.gdpr.GdprManager;
import ir.tapsell.plus.model.AdNetworkEnum;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Each job from TapsellPlus, as an app calls it, against the server stand-in and the SDK stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class TapsellPlusJobsTest {
    /**
     * Zone table handed to PlusFixture, written with single quotes. Each zone maps to a requestId
     * and a one-entry waterfall naming a network and its zone id. The requestIds reappear in the
     * event paths the tests check: for example, zone "rewarded" is reported under
     * /event/request/req-rewarded. Only the interstitial zone uses AD_MOB.
     */
    private static final String ZONES = "'rewarded':{'requestId':'req-rewarded','waterfall':[{'name':'TAPSELL','zoneId':'t-rewarded'}]},"
            + "'interstitial':{'requestId':'req-interstitial','waterfall':[{'name':'AD_MOB','zoneId':'a-interstitial'}]},"
            + "'banner':{'requestId':'req-banner','waterfall':[{'name':'TAPSELL','zoneId':'t-banner'}]},"
            + "'native':{'requestId':'req-native','waterfall':[{'name':'TAPSELL','zoneId':'t-native'}]},"
            + "'video':{'requestId':'req-video','waterfall':[{'name':'TAPSELL','zoneId':'t-video'}]}";
    /**
     * Set anew by start in each test; tearDown relies on it having been set.
     */
    private PlusFixture app;

    @After
    public void tearDown() throws Exception {
        // Stopping here lets the next test's start build a fresh fixture.
        app.stop();
    }

    private void start(boolean insideEu) throws Exception {
        app = new PlusFixture(insideEu, ZONES);
        app.initialize();
    }

    /**
     * lastEvent is passed as given, for example "closed:", while the recorded events carry the
     * zone after the colon, as in "closed:rewarded". A copy is returned, so events the fixture
     * records later do not change the list under assertion.
     */
    private List<String> show(Runnable show, String lastEvent) throws InterruptedException {
        // Clearing first drops the request-phase events, such as the response, so the comparison
        // covers only the show.
        app.events.clear();
        show.run();
        app.awaitEvent(lastEvent);
        return new ArrayList<>(app.events);
    }

    @Test
    public void j1InitializeFetchesTheConfigAndStartsEachListedNetwork() throws Exception {
        start(false);
        // The config request must carry the fixture's secret key in its query.
        assertTrue(app.sent("/config?secretKey=jobs-app") != null);
        // Every network except UNKNOWN must have a manager after initialize, so a new enum
        // constant would also have to be started by initialize for this test to pass.
        for (AdNetworkEnum network : AdNetworkEnum.values()) {
            if (network != AdNetworkEnum.UNKNOWN) assertNotNull(network.name(), TapsellPlusManager.getAdNetworkManager().getAdNetwork(network));
        }
        // Both ids come from the config the fixture serves, so initialize must have stored that
        // response in ConfigHolder.
        assertEquals("jobs-user", ConfigHolder.getInstance().getUserId());
        assertEquals("jobs-chartboost", ConfigHolder.getInstance().adNetworkConfig.chartBoostId);
    }

    @Test
    public void j2DebugModeSetsTheLogLevel() throws Exception {
        start(false);
        TapsellPlus.setDebugMode(Log.ERROR);
        // Cleared after the level is set, so only logs from the following createAdHolder call
        // count.
        ShadowLog.clear();
        TapsellPlus.createAdHolder(app.activity, new FrameLayout(app.activity), R.layout.tapsell_content_banner_ad_template);
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.DEBUG && log.tag.startsWith("TAP_SDK_")));
        // The logs are not cleared again, but the first assertion already proved there were no
        // DEBUG TAP_SDK_ lines, so any match now comes from the second call.
        TapsellPlus.setDebugMode(Log.DEBUG);
        TapsellPlus.createAdHolder(app.activity, new FrameLayout(app.activity), R.layout.tapsell_content_banner_ad_template);
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.type == Log.DEBUG && log.tag.startsWith("TAP_SDK_")));
    }

    @Test
    public void j3RewardedVideoIsRequestedShownAndReported() throws Exception {
        start(false);
        String responseId = app.requestRewarded("rewarded");
        // The request event for the zone's requestId names the network from its waterfall.
        assertTrue(app.sent("/event/request/req-rewarded").contains("\"adnet\":\"TAPSELL\""));
        // A rewarded show yields opened, rewarded and closed, in that order, each tagged with the
        // zone. Waiting for "closed:" ends the list.
        assertEquals(asList("opened:rewarded", "rewarded:rewarded", "closed:rewarded"),
                show(() -> TapsellPlus.showRewardedVideoAd(app.activity, responseId, app.showListener()), "closed:"));
        // After closing, an impression event with status Show goes out under the same requestId.
        assertTrue(app.sent("/event/impression/req-rewarded").contains("\"status\":\"Show\""));
    }

    @Test
    public void j4InterstitialIsRequestedAndShown() throws Exception {
        start(false);
        TapsellPlus.requestInterstitialAd(app.activity, "interstitial", app.requestCallback());
        // The value awaitEvent returns is used directly as the response id for the show.
        String responseId = app.awaitEvent("response:");
        // An interstitial has no reward, so only opened and closed come.
        assertEquals(asList("opened:interstitial", "closed:interstitial"),
                show(() -> TapsellPlus.showInterstitialAd(app.activity, responseId, app.showListener()), "closed:"));
    }

    @Test
    public void j5StandardBannerIsShownInItsContainerAndDestroyed() throws Exception {
        start(false);
        TapsellPlus.requestStandardBannerAd(app.activity, "banner", TapsellPlusBannerType.BANNER_320x50, app.requestCallback());
        String responseId = app.awaitEvent("response:");
        // BANNER_320x50 reaches the waterfall request body as "320*50".
        assertTrue(app.sent("/waterfall/jobs-app/banner").contains("\"size\":\"320*50\""));
        FrameLayout container = new FrameLayout(app.activity);
        // A banner is never closed, so the show waits only for "opened:".
        show(() -> TapsellPlus.showStandardBannerAd(app.activity, responseId, container, app.showListener()), "opened:");
        // The show adds exactly one child to the container, and destroyStandardBanner removes it
        // again.
        assertEquals(1, container.getChildCount());
        TapsellPlus.destroyStandardBanner(app.activity, responseId, container);
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void j6NativeBannerIsBoundIntoTheAppsTemplateAndOpensOnClick() throws Exception {
        start(false);
        FrameLayout container = new FrameLayout(app.activity);
        // The holder is made before the request and binds the app's template into the container.
        AdHolder adHolder = TapsellPlus.createAdHolder(app.activity, container, R.layout.tapsell_content_banner_ad_template);
        TapsellPlus.requestNativeAd(app.activity, "native", app.requestCallback());
        String responseId = app.awaitEvent("response:");
        show(() -> TapsellPlus.showNativeAd(app.activity, responseId, adHolder, app.showListener()), "opened:");
        // The title in the app's template holds text that carries the zone id, which shows the
        // ad's data was bound there.
        assertTrue(text(container, ir.tapsell.sdk.R.id.tapsell_nativead_title).startsWith("Native ad t-native"));
        // Clicking the call-to-action view must start an activity, which Robolectric records on
        // the activity's shadow.
        container.findViewById(ir.tapsell.sdk.R.id.tapsell_nativead_cta).performClick();
        assertNotNull(shadowOf(app.activity).getNextStartedActivity());
        TapsellPlus.destroyNativeBanner(app.activity, responseId);
    }

    @Test
    public void j7NativeVideoPlaysInTheHoldersContainer() throws Exception {
        start(false);
        FrameLayout container = new FrameLayout(app.activity);
        TapsellPlus.requestNativeVideo(app.activity, "video", app.requestCallback());
        String responseId = app.awaitEvent("response:");
        // The video holder gets a bare container with no template, yet the title id is found in it
        // after the show.
        show(() -> TapsellPlus.showNativeVideo(app.activity, responseId,
                new TapsellPlusVideoAdHolder.Builder().setAdContainer(container).build(), app.showListener()), "opened:");
        assertTrue(text(container, ir.tapsell.sdk.R.id.tapsell_nativead_title).startsWith("Video ad t-video"));
    }

    @Test
    public void j8InsideTheEuARequestAsksConsentAndTheDialogsAnswersAreStored() throws Exception {
        // true places the fixture inside the EU, so the first request opens the consent dialog
        // before any response comes.
        start(true);
        TapsellPlus.requestRewardedVideoAd(app.activity, "rewarded", app.requestCallback());
        // Answering No still lets the request go on to a response, but it leaves consent
        // unapproved.
        answerDialog(R.id.tvNo);
        app.awaitEvent("response:");
        assertFalse(GdprManager.getInstance().isApproved());

        // Reopening the dialog and answering Yes approves consent both globally and in the Tapsell
        // network's entry.
        TapsellPlus.showGDPRDialog(app.activity);
        answerDialog(R.id.tvYes);
        assertTrue(GdprManager.getInstance().isApproved());
        assertTrue(GdprManager.getInstance().getAdNetwork(AdNetworkEnum.TAPSELL).isGDPRApproved());

        // Passing false withdraws the network's consent without any dialog.
        TapsellPlus.setGDPRConsent(app.activity, false);
        assertFalse(GdprManager.getInstance().getAdNetwork(AdNetworkEnum.TAPSELL).isGDPRApproved());
    }

    @Test
    public void j9VastTagAndPrerollRequestOfTheZone() throws Exception {
        start(false);
        String vastTag = TapsellPlus.getVastTag("vast-zone");
        // The tag for a zone carries "zone=" and the zone id; the tag itself is the failure
        // message.
        assertTrue(vastTag, vastTag.contains("zone=vast-zone"));
        List<String> vastEvents = new ArrayList<>();
        TapsellPlus.requestVastAd(app.activity, vastTag, new VideoView(app.activity), "vast-zone",
                new FrameLayout(app.activity), new FrameLayout(app.activity), new VastRequestListener() {
                    @Override
                    public void onAdsLoaderCreated(AdsLoader adsLoader) {
                        // Each callback stores its argument's toString, so the expected strings
                        // below follow those forms.
                        vastEvents.add(adsLoader.toString());
                    }

                    @Override
                    public void onAdEvent(AdEvent adEvent) {
                        vastEvents.add(adEvent.toString());
                    }

                    @Override
                    public void onAdError(AdErrorEvent adErrorEvent) {
                        vastEvents.add(adErrorEvent.toString());
                    }
                });
        // Four entries are awaited: the loader, then three ad events. An error would also count
        // toward the four and then fail the comparison.
        HostLoop.idleUntil(() -> vastEvents.size() == 4, 5000);
        assertEquals(asList("AdsLoader{" + vastTag + "}", "AdEvent{LOADED " + vastTag + "}",
                "AdEvent{STARTED " + vastTag + "}", "AdEvent{COMPLETED " + vastTag + "}"), vastEvents);
    }

    @Test
    public void j10CrashesAndMessagesGoToTheReportEndpoint() throws Exception {
        start(false);
        // The exception is uncaught and ends the thread. join waits for that, and the message must
        // then appear in a request sent under /api/.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("sdk crash in a job");
        });
        crashing.start();
        crashing.join();
        assertTrue(app.sent("/api/").contains("sdk crash in a job"));

        // This zone is absent from ZONES, so no waterfall exists and the request fails with this
        // message.
        TapsellPlus.requestRewardedVideoAd(app.activity, "no-such-zone", app.requestCallback());
        assertTrue(app.awaitEvent("error:").startsWith("No Waterfall in Cache and Waterfall API has Error"));
        // The request error is reported as well: a second /api/ request, after the crash report,
        // must carry its message.
        HostLoop.idleUntil(() -> app.server.received().stream().filter(r -> r.path.startsWith("/api/")).count() == 2, 5000);
        assertTrue(app.server.received().stream().anyMatch(r -> r.path.startsWith("/api/") && r.body.contains("No Waterfall in Cache")));
    }

    @Test
    public void j11ToJ19EachNetworkServesItsWaterfall() throws Exception {
        start(false);
        // The "z-" zones are not in ZONES. The checks need the fixture to serve each one with a
        // waterfall of that network, reported under req-<network>.
        for (AdNetworkEnum network : AdNetworkEnum.values()) {
            if (network == AdNetworkEnum.UNKNOWN) continue;
            String zone = "z-" + network;
            String responseId = app.requestRewarded(zone);
            // network.name() as the message tells which network failed.
            assertEquals(network.name(), asList("opened:" + zone, "rewarded:" + zone, "closed:" + zone),
                    show(() -> TapsellPlus.showRewardedVideoAd(app.activity, responseId, app.showListener()), "closed:"));
            assertTrue(network.name(), app.sent("/event/impression/req-" + network)
                    .contains("\"adnet\":\"" + network + "\",\"status\":\"Show\""));
        }
    }

    /**
     * Waits up to 5 s for the fragment tagged "dialog" to exist, have a view and be resumed,
     * because clicking earlier would find no view. It then clicks the answer and waits up to 2 s
     * for the fragment to go; the result of that second wait is not asserted.
     */
    private void answerDialog(int answerViewId) throws InterruptedException {
        assertTrue(HostLoop.idleUntil(() -> {
            GdprDialog dialog = (GdprDialog) app.activity.getFragmentManager().findFragmentByTag("dialog");
            return dialog != null && dialog.getView() != null && dialog.isResumed();
        }, 5000));
        ((GdprDialog) app.activity.getFragmentManager().findFragmentByTag("dialog")).getView().findViewById(answerViewId).performClick();
        HostLoop.idleUntil(() -> app.activity.getFragmentManager().findFragmentByTag("dialog") == null, 2000);
    }

    private static String text(View root, int id) {
        // The id must name a TextView inside root, or the cast or the getText call throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
