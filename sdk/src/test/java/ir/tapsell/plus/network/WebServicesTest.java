/*
 * Calls WebServices.getWaterfall for a zone that MediationServer does not know, and checks which
 * of the three callback branches runs. Each branch completes the same future with its own
 * argument, so the test waits on one value and tells the branches apart by that value's type.
 */
package ir.tapsell.plus.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.WaterfallRequestModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import standin.mediation.MediationServer;

/**
 * A non-2xx answer reaches the callback's error branch, parsed into the error type.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
    private MediationServer server;
    /**
     * Whichever branch runs first completes the future; any later completion has no effect.
     */
    private final CompletableFuture<Object> outcome = new CompletableFuture<>();

    @Before
    public void setUp() throws Exception {
        server = MediationServer.start();
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(WebServices.SERVER_PROPERTY);
        server.stop();
    }

    @Test
    public void nonSuccessAnswerReachesTheErrorBranch() throws Exception {
        WebServices.getWaterfall("example-app", "no-such-zone", new WaterfallRequestModel("", "", "", ""),
                new ResponseWithErrorHandling<WaterfallModel, DefaultErrorModel>() {
                    @Override
                    public void onResponseRequest(Call call, WaterfallModel model) {
                        outcome.complete(model);
                    }

                    @Override
                    public void onErrorRequest(Call call, DefaultErrorModel errorModel) {
                        outcome.complete(errorModel);
                    }

                    @Override
                    public void onFailureRequest(Call call, Throwable e) {
                        outcome.complete(e);
                    }
                });
        // Throws TimeoutException if no branch has run within 5 s.
        Object result = outcome.get(5, TimeUnit.SECONDS);
        // The message is the result's string form, so a failure shows which branch ran.
        assertTrue(String.valueOf(result), result instanceof DefaultErrorModel);
        assertEquals("not found", ((DefaultErrorModel) result).getName());
    }
}
