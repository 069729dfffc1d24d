package ir.tapsell.plus.example;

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
 * Starts the Android example: the server stand-in on 127.0.0.1 with its data file, and
 * ExampleActivity, whose callbacks print as they come. Then it prints what the server was sent.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRunner {

    @Test
    public void run() throws Exception {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        MediationServer server = MediationServer.start();
        System.setProperty(WebServices.SERVER_PROPERTY, server.baseUrl());
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        boolean finished = HostLoop.idleUntil(() -> activity.done, 60000);
        HostLoop.idleUntil(() -> false, 500);
        for (MediationServer.Received received : server.received()) {
            System.out.println("server got " + received.method + " " + received.path);
        }
        server.stop();
        if (!finished) throw new AssertionError("the example did not finish");
    }
}
