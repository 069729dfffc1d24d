package ir.tapsell.plus.util;

/**
 * The app id goes into the mediation server's URL paths as it is, so it must be one plain path
 * segment.
 */
public class AppIdValidator {
    public static boolean isInvalid(String appId) {
        return appId == null || !appId.matches("[^\\s/?#]+");
    }
}
