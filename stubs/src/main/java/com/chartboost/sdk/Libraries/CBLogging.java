// Stand-in for Chartboost's CBLogging: the log level type handed to Chartboost.setLoggingLevel.
package com.chartboost.sdk.Libraries;

public class CBLogging {
    private CBLogging() {
    }

    public enum Level {
        ALL
    }
}
