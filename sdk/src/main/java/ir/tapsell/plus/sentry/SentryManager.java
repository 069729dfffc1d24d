/*
 * Reports crashes and messages to a Sentry store endpoint. init installs a process-wide uncaught
 * exception handler. For exceptions whose first frame lies in the SDK package, that handler builds
 * a crash event with SentryReportBuilder and sends it through WebServices; sendMessage does the
 * same for a plain message. Both paths read the URL from the SDK configuration and derive the auth
 * header from its key, falling back to the fixed dsnUrl and authHeader fields when either is null.
 * One shared instance is reached through getInstance.
 */
package ir.tapsell.plus.sentry;

import android.content.Context;
import android.os.Looper;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.network.WebServices;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SentryManager {

    // Fallback DSN and auth header, used when the configuration provides no valid Sentry URL
    public final String dsnUrl = "https://YOUR_SENTRY_KEY@sentry.service.example/api/64/store/";
    /**
     * Has the same layout that extractAuthHeader produces, so both send paths hand WebServices a
     * header of one shape.
     */
    public final String authHeader =
            "Sentry sentry_version=7,sentry_client=sentry-java/1.7.14-548f5,sentry_key=YOUR_SENTRY_KEY";


    /**
     * Shared by both send paths; the crash handler reads this field only when a crash is reported,
     * so replacing it after init still takes effect.
     */
    public SentryReportBuilder reportBuilder;

    public SentryManager() {
        this.reportBuilder = new SentryReportBuilder();
    }

    /**
     * Volatile so a thread that sees a non-null value in getInstance without taking the lock also
     * sees a fully built object.
     */
    private static volatile SentryManager instance;

    /**
     * Double-checked lazy creation: the unlocked null test keeps later calls lock-free, and
     * createInstance repeats the test under the class lock so two racing first calls still create
     * one instance.
     */
    public static SentryManager getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;

    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new SentryManager();
        }
    }


    /**
     * Captures whatever default handler exists at this moment and chains to it. Calling init again
     * wraps the handler again, so a crash may be reported once per wrapper.
     */
    private void registerExceptionHandler(final Context context) {
        Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Only crashes whose first frame, taken from the cause when there is one, is in
                // the SDK package are sent to Sentry; all others go straight to the chaining logic
                // below.
                boolean tapsellCrash = isTapsellCrash(e);
                Logger.log(false, "SentryManager", "Uncaught exception on thread " + t.getName()
                        + " - Caused by Tapsell? " + (tapsellCrash ? "Yes" : "No"));
                if (isTapsellCrash(e)) {
                    try {
                        String sentryUrl = getSentryUrl();
                        // Null when no URL is configured or it does not fit the expected form;
                        // either null sends the event to the fixed fallback endpoint instead.
                        String authHeader = extractAuthHeader(sentryUrl);
                        if (sentryUrl == null || authHeader == null) {
                            // The local authHeader shadows the field, so the fallback header is
                            // reached through SentryManager.this.
                            WebServices.sendSentryEvent(reportBuilder.createCrashReport(context, e, Level.ERROR), SentryManager.this.dsnUrl, SentryManager.this.authHeader);
                        } else {
                            WebServices.sendSentryEvent(reportBuilder.createCrashReport(context, e, Level.ERROR), sentryUrl, authHeader);
                        }
                    } catch (Throwable ex) {
                        // Any failure while building or sending is only logged, so reporting never
                        // stops the handler from deciding below whether to return or delegate.
                        Logger.error(ex.getMessage(), ex);
                    }
                }

                // A Tapsell related crash on a background thread lets the application continue
                if (tapsellCrash && !isMainThread(t)) {
                    Logger.log(false, "SentryManager", "Tapsell related crash on background thread. Application will continue");
                    // Returning skips the previous handler entirely, so the crashed thread ends
                    // but that handler never gets the exception.
                    return;
                }

                // Otherwise hand the crash over to the previously registered handler
                if (defaultHandler != null) {
                    // The previous handler is restored as the process default before it runs,
                    // taking this wrapper out of the chain for later exceptions. With no previous
                    // handler nothing further happens.
                    Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
                    defaultHandler.uncaughtException(t, e);
                }

            }
        });
    }

    private boolean isMainThread(Thread t) {
        // Compares against the thread that owns the main Looper, the application's UI thread.
        return t.equals(Looper.getMainLooper().getThread());
    }

    public void init(Context context) {
        registerExceptionHandler(context);
    }

    /**
     * Sends one event with no exception data; any failure is logged and swallowed, so callers
     * never see an exception from here.
     */
    public void sendMessage(Context context, String message, Level level) {

        try {
            String sentryUrl = getSentryUrl();
            String authHeader = extractAuthHeader(sentryUrl);
            if (sentryUrl == null || authHeader == null) {
                WebServices.sendSentryEvent(reportBuilder.createMessage(context, message, level), dsnUrl, this.authHeader);
            } else {
                WebServices.sendSentryEvent(reportBuilder.createMessage(context, message, level), sentryUrl, authHeader);
            }
        } catch (Throwable ex) {
            Logger.error(ex.getMessage(), ex);
        }

    }

    /**
     * Null when the SDK configuration is not loaded; a configured but null URL is treated the same
     * way by the callers.
     */
    public String getSentryUrl() {
        if (AndroidUtils.getSdkConfiguration() != null) {
            return AndroidUtils.getSdkConfiguration().getSentryURL();
        }
        return null;
    }

    // Builds the Sentry auth header from the key in the given DSN URL
    public String extractAuthHeader(String sentryUrl) {
        if (sentryUrl == null) {
            return null;
        }
        final String regex = "https:\\/\\/([a-z0-9]+)@[a-z]+\\.[a-z]+\\.[a-z]+\\/api\\/\\d+\\/store\\/";
        final Pattern pattern = Pattern.compile(regex);
        final Matcher matcher = pattern.matcher(sentryUrl);
        if (!matcher.find()) {
            return null;
        } else {
            return "Sentry sentry_version=7," +
                    "sentry_client=sentry-java/1.7.14-548f5," +
                    "sentry_key=" + matcher.group(1);
        }
    }

    /**
     * Checks only the first frame of the cause, or of the throwable when it has no cause, for the
     * substring "ir.tapsell.plus"; with no frame it is not the SDK's crash. Every frame is printed
     * to standard output first.
     */
    public boolean isTapsellCrash(Throwable e) {
        StackTraceElement[] stackTraceElements;
        // Only one level of cause is examined; a deeper root cause is not followed.
        if (e.getCause() == null) {
            stackTraceElements = e.getStackTrace();
        } else {
            stackTraceElements = e.getCause().getStackTrace();
        }
        for (StackTraceElement stackTraceElement : stackTraceElements) {
            System.out.println(stackTraceElement.toString());
        }
        return stackTraceElements.length > 0 && stackTraceElements[0].toString().contains("ir.tapsell.plus");
    }


}
