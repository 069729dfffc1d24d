/*
 * Wraps logcat with static methods that prefix and trim tags, filter by level and split long
 * messages. Warnings and errors always print. Debug and info print only after setLogLevel enables
 * logging, only when the call is not single-time, and only at or above the threshold. The many
 * public overloads forward to a few tagged methods, which all end in logChunked.
 */
package ir.tapsell.plus;

import android.util.Log;

public class Logger {
    /**
     * Length of the "TAP_SDK_" prefix that buildTag adds.
     */
    private static final int prefixLength = 8;
    private static int logLevel = Log.DEBUG;
    /**
     * Only setLogLevel sets this here, and nothing in this class clears it; being public, other
     * code can change it directly.
     */
    public static boolean enabled = false;

    public static void setLogLevel(int level) {
        enabled = true;
        logLevel = level;
    }

    private static boolean isEnabled() {
        return enabled;
    }

    /**
     * Prefixes tags with "TAP_SDK_" and trims them to fit logcat's 23-character tag limit.
     */
    private static String buildTag(String tag) {
        // A tag longer than 15 characters is cut to 14. For example, a 20-character tag yields 8 +
        // 14 = 22 characters, while a 15-character tag passes whole and yields 23.
        if (tag.length() > 23 - prefixLength) {
            return "TAP_SDK_" + tag.substring(0, 23 - prefixLength - 1);
        }
        return "TAP_SDK_" + tag;
    }

    private static String defaultTag() {
        // An empty tag gives the bare "TAP_SDK_" prefix.
        return buildTag("");
    }

    public static void debug(boolean singleTime, String message) {
        log(singleTime, Log.DEBUG, defaultTag(), message);
    }

    public static void debugTagged(boolean singleTime, String tag, String message) {
        log(singleTime, Log.DEBUG, buildTag(tag), message);
    }

    public static void infoTagged(boolean singleTime, String tag, String message) {
        log(singleTime, Log.INFO, buildTag(tag), message);
    }

    public static void warn(String message) {
        log(false, Log.WARN, defaultTag(), message);
    }

    public static void warnTagged(String tag, String message) {
        log(false, Log.WARN, buildTag(tag), message);
    }

    public static void errorTagged(String tag, String message) {
        log(false, Log.ERROR, buildTag(tag), message);
    }

    public static void error(String message, Throwable throwable) {
        logChunked(false, Log.ERROR, defaultTag(), message, throwable);
    }

    // Further names for the calls above; each forwards to one of them.

    public static void log(boolean singleTime, String message) {
        debug(singleTime, message);
    }

    public static void log(boolean singleTime, String tag, String message) {
        debugTagged(singleTime, tag, message);
    }

    public static void debug(boolean singleTime, String tag, String message) {
        debugTagged(singleTime, tag, message);
    }

    public static void info(boolean singleTime, String tag, String message) {
        infoTagged(singleTime, tag, message);
    }

    public static void warn(String tag, String message) {
        warnTagged(tag, message);
    }

    public static void error(String tag, String message) {
        errorTagged(tag, message);
    }

    public static void logError(String tag, String message) {
        errorTagged(tag, message);
    }

    public static void logError(String message) {
        // The cast picks error(String, Throwable); a bare null would be ambiguous with
        // error(String, String).
        error(message, (Throwable) null);
    }

    /**
     * Example with logging enabled at Log.DEBUG: an info call passes, a single-time debug call is
     * rejected, and any warning passes even when logging was never enabled.
     */
    private static boolean isLoggable(boolean singleTime, int level) {
        // consider always warnings
        if (level >= Log.WARN) {
            return true;
        } else if (!isEnabled()) {
            // below warning and no global flag set
            return false;
        } else if (singleTime) {
            // if global flag set but one-time flag also set, return false
            return false;
        } else if (logLevel <= level) {
            // to check the log level when global flag set
            return true;
        }
        return false;
    }

    private static void log(boolean singleTime, int level, String tag, String message) {
        logChunked(singleTime, level, tag, message, null);
    }

    private static void logChunked(boolean singleTime, int level, String tag, String message, Throwable throwable) {
        if (!isLoggable(singleTime, level)) {
            return;
        }
        // split messages into pieces of at most 1000 characters to stay within logcat's line limit
        for (int i = 0; i == 0 || i * 1000 < message.length(); i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000;
            if (end > message.length()) {
                end = message.length();
            }
            printToLogcat(level, tag, message.substring(start, end), throwable);
        }
    }

    private static void printToLogcat(int level, String tag, String message, Throwable throwable) {
        // A level outside these five prints nothing.
        switch (level) {
            case Log.VERBOSE: // never
                Log.v(tag, message, throwable);
                break;
            case Log.DEBUG:
                Log.d(tag, message, throwable);
                break;
            case Log.INFO:
                Log.i(tag, message, throwable);
                break;
            case Log.WARN:
                Log.w(tag, message, throwable);
                break;
            case Log.ERROR:
                Log.e(tag, message, throwable);
                break;
        }
    }
}
