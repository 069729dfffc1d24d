/*
 * Static Logcat wrapper that prefixes tags with "TAP_SDK_", trims them to Android's 23-character
 * tag limit and splits long messages into 1000-character pieces. WARN and ERROR are always
 * written. Lower levels are written only after setLogLevel has enabled logging, and only at or
 * above the configured level. Every public method builds its tag and goes through logChunked.
 */
package ir.tapsell.plus;

public class TapsellLog {

    /**
     * The prefix is 8 characters, which leaves 15 for the caller's tag.
     */
    private static final int tagPrefixLength = "TAP_SDK_".length();

    /**
     * Only consulted once logging is enabled; below WARN, messages under this level are dropped.
     */
    private static int logLevel = android.util.Log.DEBUG;

    public static boolean enabled = false;

    public static void setLogLevel(int level) {
        enabled = true;
        logLevel = level;
    }

    private static boolean isEnabled() {
        return enabled;
    }

    private static String buildTag(String tag) {
        // Tags up to 15 characters pass as is; longer ones are cut to 14, e.g. a 16-character tag
        // becomes a 22-character result.
        if (tag.length() > 23/*max length by android constrain*/ - tagPrefixLength) {
            return "TAP_SDK_" + tag.substring(0, 23 - tagPrefixLength - 1);
        } else {
            return "TAP_SDK_" + tag;
        }
    }

    private static String getDefaultTag() {
        return buildTag("");
    }

    public static void debug(boolean forced, String msg) {
        log(forced, android.util.Log.DEBUG, getDefaultTag(), msg);
    }

    public static void debug(boolean forced, String tag, String msg) {
        log(forced, android.util.Log.DEBUG, buildTag(tag), msg);
    }

    public static void info(boolean forced, String tag, String msg) {
        log(forced, android.util.Log.INFO, buildTag(tag), msg);
    }

    public static void error(String msg) {
        log(false, android.util.Log.ERROR, getDefaultTag(), msg);
    }

    public static void error(String tag, String msg) {
        log(false, android.util.Log.ERROR, buildTag(tag), msg);
    }

    public static void error(String tag, String msg, Throwable error) {
        logChunked(false, android.util.Log.ERROR, buildTag(tag), msg, error);
    }

    private static boolean isLoggable(boolean forced, int logLevel) {
        boolean isLoggable = false;
        if (logLevel >= android.util.Log.WARN) {
            isLoggable = true;
        } else if (isEnabled()) {
            if (forced) {
                // Below WARN, a forced message is never written: it is skipped both when logging
                // is disabled and here when it is enabled.
                isLoggable = false;
            } else if (TapsellLog.logLevel <= logLevel) {
                isLoggable = true;
            }
        }
        return isLoggable;
    }

    private static void log(boolean forced, int logLevel, String tag, String msg) {
        logChunked(forced, logLevel, tag, msg, null);
    }

    private static void logChunked(boolean forced, int logLevel, String tag, String msg, Throwable error) {
        if (isLoggable(forced, logLevel)) {
            // For a 2500-character message, chunkCount is 2, giving pieces [0,1000), [1000,2000)
            // and [2000,2500); the same throwable goes with every piece.
            int chunkCount = msg.length() / 1000;
            for (int i = 0; i <= chunkCount; i++) {
                int max = 1000 * (i + 1);
                if (max >= msg.length()) {
                    writeToLogcat(logLevel, tag, msg.substring(1000 * i, msg.length()), error);
                } else {
                    writeToLogcat(logLevel, tag, msg.substring(1000 * i, max), error);
                }
            }
        }
    }

    private static void writeToLogcat(int logLevel, String tag, String msg, Throwable error) {
        switch (logLevel) {
            case android.util.Log.ERROR:
                android.util.Log.e(tag, msg, error);
                break;
            case android.util.Log.WARN:
                android.util.Log.w(tag, msg, error);
                break;
            case android.util.Log.INFO:
                android.util.Log.i(tag, msg, error);
                break;
            case android.util.Log.DEBUG:
                android.util.Log.d(tag, msg, error);
                break;
            case android.util.Log.VERBOSE:
                android.util.Log.v(tag, msg, error);
                break;
            // Levels outside these five are silently dropped.
            default:
                break;
        }
    }
}
