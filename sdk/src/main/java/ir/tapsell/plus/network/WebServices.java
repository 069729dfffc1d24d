/*
 * Holds the single OkHttp client used for every server call, with one static method per call. The
 * calls fetch ad network lists, waterfalls, SDK configuration and the EU-location answer, and post
 * error reports, monitoring events and waterfall request and impression reports. Each method
 * builds a Request, serialises any body with Gson and enqueues it, so it returns at once and
 * results arrive through the given ResponseWithErrorHandling. Report-style calls share a callback
 * that ignores the outcome. Every request passes through an interceptor that sets the User-Agent
 * and may redirect the request to the server named by a system property.
 */
package ir.tapsell.plus.network;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.IOException;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.model.AdNetworkListModel;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.LocationEuropean;
import ir.tapsell.plus.model.SdkConfigurationModel;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.WaterfallReportModel;
import ir.tapsell.plus.model.WaterfallRequestModel;
import ir.tapsell.plus.sentry.event.Event;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class WebServices {
    /**
     * Content type given to every request body built here.
     */
    private static final MediaType JSON_MEDIA_TYPE = MediaType.get("application/json; charset=utf-8");
    /**
     * Built once in the static block and shared by all calls, so they share its connection pool
     * and dispatcher.
     */
    private static final OkHttpClient client;
    /**
     * Given to calls whose results nobody reads; success, error and failure are all dropped.
     */
    private final static ResponseWithErrorHandling<Void, DefaultErrorModel> emptyCallback;
    /**
     * With NONE the logging interceptor prints nothing. Raising the level logs each call.
     */
    private final static HttpLoggingInterceptor.Level LOG_LEVEL = HttpLoggingInterceptor.Level.NONE;
    /**
     * The one setting that points the client at another server: when this system property holds a
     * base URL such as "http://127.0.0.1:8080", its scheme, host and port replace those of every
     * URL built here. Unset, the code's own hosts are used.
     */
    public static final String SERVER_PROPERTY = "tapsell.plus.server";

    static {
        // Interceptors run in the order they are added, so the logger sees each request before its
        // URL and User-Agent are changed.
        client = new OkHttpClient.Builder()
                .addInterceptor(new HttpLoggingInterceptor().setLevel(LOG_LEVEL))
                .addInterceptor(new Interceptor() {
                    @NonNull
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        // The User-Agent is read from AndroidUtils on every request, not once
                        // when the client is built. It replaces any User-Agent already set on the
                        // request.
                        Request original = chain.request();

                        // The method and body are carried over unchanged; only the URL and
                        // User-Agent differ.
                        Request request = original.newBuilder()
                                .url(pointAtServer(original.url()))
                                .header("User-Agent", AndroidUtils.getUserAgent())
                                .method(original.method(), original.body())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();

        emptyCallback = new ResponseWithErrorHandling<Void, DefaultErrorModel>() {
            @Override
            public void onResponseRequest(Call call, Void model) {
                // Intentionally Blank
            }

            @Override
            public void onErrorRequest(Call call, DefaultErrorModel errorModel) {
                // Intentionally Blank
            }

            @Override
            public void onFailureRequest(Call call, Throwable e) {
                // Intentionally Blank
            }
        };
    }

    private static HttpUrl pointAtServer(HttpUrl url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        // HttpUrl.get throws IllegalArgumentException on a value that is not an http or https URL,
        // so a malformed property makes the call fail inside the interceptor.
        HttpUrl base = HttpUrl.get(server);
        return url.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    public static void getAdNetworkList(String appId,ResponseWithErrorHandling<AdNetworkListModel, DefaultErrorModel> callback) {
        Logger.log(false, "WebServices", "get ad network list");
        String path = "{appId}/ids";
        path = path.replace("{appId}", appId);
        String url = "https://mediation.example/" + path;
        Request request = new Request.Builder()
                .url(url)
                .header("platform", "android")
                .header("sdk-version-name", "2.2.4")
                .header("sdk-version-code", String.valueOf(200200499))
                .post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(ConfigHolder.getInstance().adNetworkListRequest)))
                .build();
        // parseAs returns the OkHttp callback passed to enqueue, built from the two model classes
        // the reply is read into.
        client.newCall(request).enqueue(callback.parseAs(AdNetworkListModel.class, DefaultErrorModel.class));
    }

    public static void getWaterfall(String appId, String zoneId, WaterfallRequestModel requestModel, ResponseWithErrorHandling<WaterfallModel, DefaultErrorModel> callback) {
        Logger.log(false, "WebServices", "get water fall");
        String endPoint = "waterfall/{appId}/{zoneId}";
        // Both ids are substituted by plain text replacement, so they must already be URL-safe.
        endPoint = endPoint.replace("{appId}", appId).replace("{zoneId}", zoneId);
        String url = "https://mediation.example/" + endPoint;
        Request request = new Request.Builder()
                .url(url)
                .header("user-id", ConfigHolder.getInstance().getUserId())
                .header("sdk-version-name", "2.2.4")
                .header("sdk-version-code", String.valueOf(200200499))
                .post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(requestModel)))
                .build();

        client.newCall(request).enqueue(callback.parseAs(WaterfallModel.class, DefaultErrorModel.class));
    }

    /**
     * endPoint is a full URL chosen by the caller, yet it still passes the interceptor, so the
     * system property redirects it too.
     */
    public static void sendSentryEvent(Event payload, String endPoint, String sentryAuthHeaderValue) {
        Logger.log(false, "WebServices", "sending sentry event payload");
        Request request = new Request.Builder()
                .url(endPoint)
                .header("X-Sentry-Auth", sentryAuthHeaderValue)
                .post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(payload)))
                .build();
        client.newCall(request).enqueue(emptyCallback);
    }

    public static void getEuropeanLocation(ResponseWithErrorHandling<LocationEuropean, DefaultErrorModel> callback) {
        Logger.log(false, "WebServices", "getSdkConfigurations");
        // Unlike the mediation calls, this request sends no platform or version headers.
        String endPoint = "https://api.adserver.example/v2/location/european";
        Request request = new Request.Builder()
                .url(endPoint)
                .get()
                .build();
        client.newCall(request).enqueue(callback.parseAs(LocationEuropean.class, DefaultErrorModel.class));
    }

    public static void sendErrorReport(Context context, String tag, String note) {
        Logger.log(false, "WebServices", "sendErrorReport");
        String endPoint = "https://api.adserver.example/v2/sdk-error-log";
        Request request = new Request.Builder()
                .url(endPoint)
                .post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(AndroidUtils.createErrorReport(context, tag, note))))
                .build();
        client.newCall(request).enqueue(emptyCallback);
    }

    public static void getSdkConfigurations(String secretKey, ResponseWithErrorHandling<SdkConfigurationModel, DefaultErrorModel> callback) {

        Logger.log(false, "WebServices", "getSdkConfigurations");
        String plusBaseAddress = "https://mediation.example";
        // secretKey is joined into the query without encoding, so it must already be query-safe;
        // an '&' or '#' in it would change the query.
        String endPoint = plusBaseAddress + "/config" + "?secretKey=" + secretKey;
        Request request = new Request.Builder()
                .url(endPoint)
                .header("content-type", "application/json")
                .header("platform", "android")
                .header("sdk-version-name", "2.2.4")
                .header("sdk-version-code", String.valueOf(200200499))
                .get()
                .build();
        client.newCall(request).enqueue(callback.parseAs(SdkConfigurationModel.class, DefaultErrorModel.class));
    }

    public static void sendRequestEvents(String requestId, WaterfallReportModel waterfallReportModel) {
        Logger.log(false, "WebServices", "sendRequestEvents() Called.");
        String plusBaseAddress = "https://mediation.example";
        String endPoint = plusBaseAddress + "/event/request/{requestId}";
        // An empty requestId, which the report managers send for a null id, leaves the path ending
        // in "/event/request/".
        endPoint = endPoint.replace("{requestId}", requestId);
        Request request = new Request.Builder()
                .url(endPoint)
                .post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(waterfallReportModel)))
                .build();
        client.newCall(request).enqueue(emptyCallback);
    }

    /**
     * Works like sendRequestEvents except for the "impression" path segment.
     */
    public static void sendImpressionEvent(String requestId, WaterfallReportModel waterfallReportModel) {
        Logger.log(false, "WebServices", "send report");
        String plusBaseAddress = "https://mediation.example";
        String endPoint = plusBaseAddress + "/event/impression/{requestId}";
        endPoint = endPoint.replace("{requestId}", requestId);
        Request request = new Request.Builder()
                .url(endPoint)
                .post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(waterfallReportModel)))
                .build();
        client.newCall(request).enqueue(emptyCallback);
    }
}
