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
 * WebServices parses a 2xx answer into the caller's success type and any other answer into its
 * error type.
 */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {
    private MediationServer server;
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

    private void requestWaterfall(String zoneId) {
        WebServices.getWaterfall("example-app", zoneId, new WaterfallRequestModel("", "", "", ""),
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
    }

    @Test
    public void successAnswerIsParsedIntoTheSuccessType() throws Exception {
        requestWaterfall("rewarded-video");
        Object result = outcome.get(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(result), result instanceof WaterfallModel);
        WaterfallModel waterfall = (WaterfallModel) result;
        assertEquals("request-rewarded-video", waterfall.getRequestId());
        assertEquals("tapsell-rewarded-video", waterfall.getWaterfall().get(0).getZoneId());
    }

    @Test
    public void nonSuccessAnswerReachesTheErrorBranch() throws Exception {
        requestWaterfall("no-such-zone");
        Object result = outcome.get(5, TimeUnit.SECONDS);
        assertTrue(String.valueOf(result), result instanceof DefaultErrorModel);
        assertEquals("not found", ((DefaultErrorModel) result).getName());
    }
}
