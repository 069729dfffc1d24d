/*
 * Keeps one shared stack trace as text. setStackTrace renders each frame on its own line and
 * replaces the stored string, and the getters return it, with getStackTraceIfEnabled gated by the
 * SDK configuration.
 */
package ir.tapsell.plus.util;

import ir.tapsell.plus.AndroidUtils;

public class StackTraceStore {
    private static StackTraceStore instance = null;
    private String stackTrace = "";

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized StackTraceStore getInstance() {
        if (instance == null) {
            instance = new StackTraceStore();
        }
        return instance;
    }

    private String formatStackTrace(StackTraceElement[] stackTraceElements) {
        StringBuilder sb = new StringBuilder();
        for (StackTraceElement element : stackTraceElements) {
            sb.append(element.toString()).append("\n");
        }
        return sb.toString();
    }

    public String getStackTrace() {
        return stackTrace != null ? stackTrace : "";
    }

    /**
     * Returns an empty string when no configuration is loaded or when stack traces are disabled.
     */
    public String getStackTraceIfEnabled(){
        if(AndroidUtils.getSdkConfiguration() != null){
            boolean isStackTraceEnabled = AndroidUtils.getSdkConfiguration().isStackTraceEnabled();
            return isStackTraceEnabled ? getStackTrace() : "";
        }
        return "";
    }

    public void setStackTrace(StackTraceElement[] stackTraceElements) {

        this.stackTrace = formatStackTrace(stackTraceElements);

    }
}
