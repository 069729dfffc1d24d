/*
 * Checks how GdprManager settles consent from the location lookup, which MediationServer answers
 * with the JSON data each test passes in. Each test first calls startWith, which starts the
 * server, points WebServices at it, initializes PrefStore, registers the TAPSELL network and calls
 * init with a callback that sets completed. The test then either answers the dialog or waits for
 * completed, and checks the stored consent and the network's approval. tearDown clears the
 * property and stops the server.
 */
package ir.tapsell.plus.gdpr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import ir.tapsell.plus.GdprDialog;
import ir.tapsell.plus.PrefStore;
import ir.tapsell.plus.R;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.network.WebServices;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import standin.mediation.MediationServer;

/**
 * The EU-location lookup against the mediation stand-in decides consent before a request: inside
 * the EU the dialog asks and the answer is stored and handed to the networks, outside the EU
 * consent is approved, and a failed lookup declines.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentByLocationTest {
    private MediationServer server;
    private Activity activity;
    /**
     * Becomes true only when GdprManager's init callback runs; answerDialog checks that it is
     * still false while the dialog is up.
     */
    private final AtomicBoolean completed = new AtomicBoolean();

    private void startWith(String data) throws Exception {
        server = MediationServer.start(data);
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        PrefStore.getInstance().initialize(RuntimeEnvironment.getApplication());
        // The TAPSELL network is registered before init, so tapsellApproved has a network to read
        // afterwards.
        GdprManager.getInstance().initAdNetwork(AdNetworkEnum.TAPSELL);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        GdprManager.getInstance().init(activity, () -> completed.set(true));
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(WebServices.SERVER_PROPERTY);
        server.stop();
    }

    /**
     * Runs the main looper between checks for up to 5 s, then asserts one last time, so a timeout
     * fails the test instead of returning quietly.
     */
    private static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private void answerDialog(int answerViewId) throws InterruptedException {
        waitUntil(() -> {
            GdprDialog dialog = (GdprDialog) activity.getFragmentManager().findFragmentByTag("dialog");
            // The dialog only counts once its view exists, because the click below needs a view to
            // find the answer in.
            return dialog != null && dialog.getView() != null;
        });
        assertFalse(completed.get());
        GdprDialog dialog = (GdprDialog) activity.getFragmentManager().findFragmentByTag("dialog");
        // The click runs on the answer view; completion comes later through the looper, which
        // waitUntil runs.
        dialog.getView().findViewById(answerViewId).performClick();
        waitUntil(completed::get);
    }

    private boolean tapsellApproved() {
        return GdprManager.getInstance().getAdNetwork(AdNetworkEnum.TAPSELL).isGDPRApproved();
    }

    @Test
    public void insideEuTheDialogsYesIsStoredAndHandedToTheNetworks() throws Exception {
        startWith("{\"europeanLocation\": {\"result\": true}}");
        answerDialog(R.id.tvYes);
        assertTrue(GdprManager.getInstance().isApproved());
        assertTrue(tapsellApproved());
    }

    @Test
    public void insideEuTheDialogsNoIsStored() throws Exception {
        startWith("{\"europeanLocation\": {\"result\": true}}");
        answerDialog(R.id.tvNo);
        // A "No" leaves 1 in PREF_GDPR_CONSENT, the same value that failedLookupDeclines expects.
        assertEquals(1, PrefStore.getInstance().getInt("PREF_GDPR_CONSENT"));
        assertFalse(tapsellApproved());
    }

    @Test
    public void outsideEuIsApprovedWithoutDialog() throws Exception {
        startWith("{\"europeanLocation\": {\"result\": false}}");
        waitUntil(completed::get);
        assertTrue(GdprManager.getInstance().isApproved());
        assertTrue(tapsellApproved());
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void failedLookupDeclines() throws Exception {
        // The data has no europeanLocation entry, which is the failed lookup this test covers.
        startWith("{}");
        waitUntil(completed::get);
        assertEquals(1, PrefStore.getInstance().getInt("PREF_GDPR_CONSENT"));
        assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
    }
}
