// Stand-in for the mediation server: answers the endpoints WebServices calls from a small data file and records what it is sent.
package standin.mediation;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A plain HTTP server on 127.0.0.1 with a random port. It looks each request up in its data
 * (by default the file standin/mediation/mediation-data.json beside this class):
 * <ul>
 * <li>POST /{appId}/ids: apps.{appId}.networks (network ids, user id, debug flag)</li>
 * <li>GET /config?secretKey={appId}: apps.{appId}.config (SDK config)</li>
 * <li>POST /waterfall/{appId}/{zoneId}: apps.{appId}.zones.{zoneId} (the zone's waterfall)</li>
 * <li>GET /v2/location/european: europeanLocation</li>
 * <li>POST /event/request/{id}, /event/impression/{id}, /v2/sdk-error-log and
 * /api/{project}/store/ (crash reports): kept, answered with an empty 200</li>
 * </ul>
 * Anything not in the data is answered 404 with {"name": "not found"}. Point the SDK's client at
 * it with the system property tapsell.plus.server set to {@link #baseUrl()}.
 */
public class MediationServer {
    public static final String DATA_FILE = "mediation-data.json";

    private final JsonObject data;
    private final MockWebServer server = new MockWebServer();
    private final List<Received> received = new ArrayList<>();

    private MediationServer(JsonObject data) {
        this.data = data;
    }

    /**
     * Starts with the data file that ships beside this class.
     */
    public static MediationServer start() throws IOException {
        try (InputStream in = MediationServer.class.getResourceAsStream(DATA_FILE);
             Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return start(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /**
     * Starts with the given data, in the data file's shape.
     */
    public static MediationServer start(String dataJson) throws IOException {
        return start(JsonParser.parseString(dataJson).getAsJsonObject());
    }

    private static MediationServer start(JsonObject data) throws IOException {
        MediationServer mediationServer = new MediationServer(data);
        mediationServer.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return mediationServer.answer(request);
            }
        });
        mediationServer.server.start(InetAddress.getByName("127.0.0.1"), 0);
        return mediationServer;
    }

    /**
     * Scheme, host and port of the server, e.g. "http://127.0.0.1:41234".
     */
    public String baseUrl() {
        HttpUrl url = server.url("/");
        return url.scheme() + "://" + url.host() + ":" + url.port();
    }

    /**
     * Every request received so far, in order.
     */
    public List<Received> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /**
     * The first request whose path starts with pathPrefix, waiting for it up to timeoutMillis;
     * null if none came.
     */
    public Received await(String pathPrefix, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (true) {
                for (Received request : received) {
                    if (request.path.startsWith(pathPrefix)) {
                        return request;
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    private MockResponse answer(RecordedRequest request) {
        Received call = new Received(request.getMethod(), request.getPath(),
                request.getBody().readUtf8());
        synchronized (received) {
            received.add(call);
            received.notifyAll();
        }
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        JsonElement answer;
        if (segments.size() == 2 && segments.get(1).equals("ids")) {
            answer = find("apps", segments.get(0), "networks");
        } else if (segments.size() == 1 && segments.get(0).equals("config")) {
            answer = find("apps", url.queryParameter("secretKey"), "config");
        } else if (segments.size() == 3 && segments.get(0).equals("waterfall")) {
            answer = find("apps", segments.get(1), "zones", segments.get(2));
        } else if (call.path.equals("/v2/location/european")) {
            answer = find("europeanLocation");
        } else if (call.path.startsWith("/event/") || call.path.equals("/v2/sdk-error-log")
                || (segments.size() >= 3 && segments.get(0).equals("api") && segments.get(2).equals("store"))) {
            return new MockResponse().setResponseCode(200);
        } else {
            answer = null;
        }
        if (answer == null) {
            return new MockResponse().setResponseCode(404).setBody("{\"name\":\"not found\"}");
        }
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "application/json").setBody(answer.toString());
    }

    private JsonElement find(String... keys) {
        JsonElement element = data;
        for (String key : keys) {
            if (key == null || element == null || !element.isJsonObject()) {
                return null;
            }
            element = element.getAsJsonObject().get(key);
        }
        return element == null || element.isJsonNull() ? null : element;
    }

    /**
     * One request as the server received it.
     */
    public static class Received {
        public final String method;
        /**
         * Path with the query, e.g. "/config?secretKey=app".
         */
        public final String path;
        public final String body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }

        @Override
        public String toString() {
            return method + " " + path + " " + body;
        }
    }
}
