/*
 * Checks the default uncaught-exception handler that SentryManager.init installs. setUp puts a
 * recording handler in place before init runs, so init finds that handler as the one already
 * there. Each crash is thrown on a fresh thread with hand-set stack frames. The test then counts
 * requests with paths under /api/ that reach MediationServer, and the throwables passed on to the
 * recording handler.
 */
package ir.tapsell.plus.sentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ir.tapsell.plus.PrefStore;
import ir.tapsell.plus.network.WebServices;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.mediation.MediationServer;

/**
 * The crash handler SentryManager installs posts a crash in the SDK's own code to the report
 * endpoint and lets the app go on; a crash in the app's code is not posted and goes to the
 * handler that was there before.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    private MediationServer server;
    private Thread.UncaughtExceptionHandler original;
    /**
     * The handler runs on each crashing thread, not on the test thread, so the list must take
     * writes from other threads.
     */
    private final List<Throwable> passedOn = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = MediationServer.start();
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        PrefStore.getInstance().initialize(RuntimeEnvironment.getApplication());
        original = Thread.getDefaultUncaughtExceptionHandler();
        // Must be in place before SentryManager.init, which the test calls after setUp.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
    }

    @After
    public void tearDown() throws Exception {
        Thread.setDefaultUncaughtExceptionHandler(original);
        System.clearProperty(WebServices.SERVER_PROPERTY);
        server.stop();
    }

    private static void crashOnThread(String message, StackTraceElement... frames) throws InterruptedException {
        RuntimeException crash = new IllegalStateException(message);
        // The given frames replace the real trace, so the top frame's class decides whose crash it
        // is; with no frames the trace is empty.
        crash.setStackTrace(frames);
        Thread thread = new Thread(() -> {
            throw crash;
        });
        thread.start();
        // The uncaught handler runs on the crashing thread before it ends, so once join returns
        // the handler has finished.
        thread.join();
    }

    private long reportsPosted() {
        return server.received().stream().filter(r -> r.path.startsWith("/api/")).count();
    }

    @Test
    public void sdkCrashIsPostedAndAppCrashIsNot() throws Exception {
        SentryManager.getInstance().init(RuntimeEnvironment.getApplication());

        crashOnThread("sdk failure", frame("ir.tapsell.plus.tracker.WaterfallManager"));
        // The report is posted asynchronously, so the test waits up to 5 s for it.
        MediationServer.Received report = server.await("/api/", 5000);
        assertNotNull(report);
        assertTrue(report.body.contains("sdk failure"));
        assertTrue(report.body, report.body.contains("\"in_app\":true"));
        assertTrue(report.body.contains("\"model_id\"") && report.body.contains("\"manufacturer\""));
        assertTrue(passedOn.isEmpty());

        crashOnThread("app failure", frame("com.example.app.MainActivity"));
        // No post is expected here; the pause gives any post time to arrive before the count
        // below.
        Thread.sleep(500);
        assertEquals(1, reportsPosted());
        assertEquals(1, passedOn.size());
        assertEquals("app failure", passedOn.get(0).getMessage());

        // A crash with no stack frames is not the SDK's and still reaches the earlier handler.
        SentryManager.getInstance().init(RuntimeEnvironment.getApplication());
        crashOnThread("no frames");
        assertEquals(2, passedOn.size());
        assertEquals(1, reportsPosted());
    }

    private static StackTraceElement frame(String className) {
        // Only the class name differs between calls; the method, file and line number are the same
        // in every frame.
        return new StackTraceElement(className, "run", "Source.java", 10);
    }
}
