/*
 * Reports whether a context is gone: null is, an Activity is once it is finishing or destroyed,
 * and any other context never is.
 */
package ir.tapsell.plus.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class ContextUtils {
    public static boolean isActivityGone(Context context) {
        if (context == null) {
            return true;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return true;
            }
            // isDestroyed exists only from API 17, so older devices rely on the finishing check
            // alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) {
                return true;
            }
        }
        return false;
    }
}
