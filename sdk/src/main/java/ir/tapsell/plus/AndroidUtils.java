/*
 * Stateless helpers shared by the SDK: a user agent safe to put in a header, checks for class
 * presence and context liveness, opening a URL, an error report filled with device and app
 * details, and the stored SDK configuration while it has not expired. Only getSdkConfiguration
 * touches shared state, which it reads through PrefStore. The helpers need no order of calls.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import ir.tapsell.plus.model.ErrorReportModel;
import ir.tapsell.plus.model.SdkConfigurationModel;

import okio.Buffer;

public class AndroidUtils {

    /**
     * Reads the JVM's http.agent property, strips every character outside printable ASCII, and
     * falls back to a fixed agent when the property is missing or nothing is left. For example, an
     * agent made only of control characters yields the fallback.
     */
    public static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            userAgent = sanitizeUserAgent(userAgent);
        }
        return TextUtils.isEmpty(userAgent) ? "Android-Agent" : userAgent;
    }

    /**
     * Probes for an optional library at run time. Only ClassNotFoundException is caught, so
     * linkage errors and initializer errors still propagate.
     */
    public static boolean isClassAvailable(String fullClassPathString) {
        try {
            Class.forName(fullClassPathString);
            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

    /**
     * Keeps code points 0x20 through 0x7E. The first loop only scans; at the first code point
     * outside that range it copies the clean prefix into an okio Buffer and filters the rest, so a
     * clean agent comes back as the very same string. Example: for "A\tB" it keeps "A", meets the
     * tab at index 1 and skips it, then adds "B", giving "AB".
     */
    private static String sanitizeUserAgent(String rawAgent) {
        int length = rawAgent.length();
        for (int i = 0; i < length; ) {
            int codePoint = rawAgent.codePointAt(i);
            if (codePoint > '\u001f' && codePoint < '\u007f') {
                // Steps by one or two chars, so a surrogate pair is passed over as a single code
                // point.
                i += Character.charCount(codePoint);
            } else {
                Buffer sanitized = new Buffer();
                sanitized.writeUtf8(rawAgent, 0, i);
                for (int j = i; j < length; ) {
                    codePoint = rawAgent.codePointAt(j);
                    if (codePoint > '\u001f' && codePoint < '\u007f') {
                        sanitized.writeUtf8CodePoint(codePoint);
                    }
                    // Advances past dropped code points too; otherwise the loop would stall on
                    // them.
                    j += Character.charCount(codePoint);
                }

                return sanitized.readUtf8();
            }
        }

        return rawAgent;
    }

    /**
     * If no installed app handles ACTION_VIEW for the URL, a long toast is shown and the exception
     * does not reach the caller.
     */
    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException excActivityNotFound) {
            Toast.makeText(context,
                    "No application can handle this request."
                            + " Please install a web browser", Toast.LENGTH_LONG)
                    .show();
            excActivityNotFound.printStackTrace();
        }
    }


    /**
     * Device fields come from Build, and the SDK fields come from fixed constants. App fields are
     * filled only when the context is non-null.
     */
    public static ErrorReportModel createErrorReport(Context context, String message, String errorType) {
        ErrorReportModel errorReportModel = new ErrorReportModel();
        errorReportModel.message = message;
        errorReportModel.errorType = errorType;
        errorReportModel.manufacturer = Build.MANUFACTURER;
        errorReportModel.model = Build.MODEL;
        errorReportModel.brand = Build.BRAND;
        errorReportModel.fingerPrint = Build.FINGERPRINT;
        errorReportModel.osSdkVersion = Build.VERSION.SDK_INT;
        errorReportModel.sdkVersionName = "2.1.9-rc04";
        errorReportModel.sdkVersionCode = 200100984;
        errorReportModel.sdkPluginVersion = "0.0.0";
        errorReportModel.sdkBuildType = "release";
        errorReportModel.sdkPlatform = "android";
        if (context != null) {
            try {
                errorReportModel.appPackageName = context.getPackageName();
                // If the package lookup fails, the report keeps the package name but has no
                // version fields, and the failure is only logged.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // API 28 and later expose the long version code, while older releases expose only
                // the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    errorReportModel.appVersionCode = packageInfo.getLongVersionCode();
                } else {
                    //noinspection deprecation
                    errorReportModel.appVersionCode = packageInfo.versionCode;
                }
                errorReportModel.appVersion = packageInfo.versionName;
                errorReportModel.appTargetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.log(false, e.getMessage());
            }
        }
        return errorReportModel;
    }

    /**
     * Returns null once the stored configuration has expired, which
     * TapsellPlusManager.initUserConfig takes as its cue to fetch a new one.
     */
    public static SdkConfigurationModel getSdkConfiguration() {
        if (!PrefStore.getInstance().isConfigExpired()) {
            return PrefStore.getInstance().loadSdkConfiguration();
        }
        return null;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * A null context or a finishing activity counts as dead. isDestroyed is only checked from API
     * 17, so older releases count any unfinished activity as alive. Every non-activity context
     * counts as alive.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null)
            return false;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing())
                return false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed();
            }
        }
        return true;
    }
}
