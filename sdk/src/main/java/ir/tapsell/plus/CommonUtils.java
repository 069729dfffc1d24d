/*
 * Static helpers shared across the SDK: a sanitized HTTP user agent, a classpath check used to
 * detect optional ad network libraries, opening a URL in a browser, building an error report
 * filled with device, SDK and app details, and reading the stored SDK configuration. The class
 * keeps no state of its own.
 */
package ir.tapsell.plus;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import ir.tapsell.plus.model.ErrorReportModel;
import ir.tapsell.plus.model.SdkConfigurationModel;

import okio.Buffer;

public class CommonUtils {
    public static String getUserAgent() {
        String userAgentString = System.getProperty("http.agent");
        if (userAgentString != null) {
            userAgentString = sanitizeUserAgent(userAgentString);
        }

        // Falls back when the property is missing, or when sanitizing removed every character, for
        // example a value made only of control characters.
        if (userAgentString == null || userAgentString.isEmpty()) {
            userAgentString = "Android-Agent";
        }

        return userAgentString;
    }


    public static boolean isClassAvailable(String className) {
        try {
            // Class.forName also initializes the class when it finds it. Only
            // ClassNotFoundException is turned into false.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String sanitizeUserAgent(String userAgentString) {
        // To sanitize User-Agent strings, we remove characters that are not in the range
        // \u0020 through \u007E.

        for (int i = 0, length = userAgentString.length(); i < length; ) {
            // Scans code point by code point and returns the input unchanged while every code
            // point is printable ASCII. The first disallowed one switches to copying.
            int c = userAgentString.codePointAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                Buffer sink = new Buffer();
                // The prefix before index i is known to be clean, so it is copied as is, and the
                // loop below filters the rest. Example: in Agent followed by é and then /1, the é
                // sits at index 5, so "Agent" is copied and "/1" is appended, giving Agent/1.
                sink.writeUtf8(userAgentString, 0, i);
                for (int j = i; j < length; ) {
                    c = userAgentString.codePointAt(j);
                    if (!(c <= '\u001f' || c >= '\u007f')) {
                        sink.writeUtf8CodePoint(c);
                    }
                    // charCount is 2 for a supplementary code point, so a surrogate pair is
                    // stepped over as one unit and never split.
                    j += Character.charCount(c);
                }
                return sink.readUtf8();
            }
            i += Character.charCount(c);
        }
        return userAgentString;
    }


    public static void openUrl(final Context ctx, final String uri) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            ctx.startActivity(browserIntent);
        } catch (ActivityNotFoundException e) {
            // Only the no-handler case is caught. The user gets a toast and the method returns
            // normally.
            Toast.makeText(ctx, "No application can handle this request." +
                    " Please install a web browser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }


    public static ErrorReportModel buildErrorReport(Context context, String errorMessage, String errorType) {
        ErrorReportModel errorModel = new ErrorReportModel();
        errorModel.message = errorMessage;
        errorModel.errorType = errorType;

        //device info
        errorModel.manufacturer = Build.MANUFACTURER;
        errorModel.model = Build.MODEL;
        errorModel.brand = Build.BRAND;
        errorModel.fingerPrint = Build.FINGERPRINT;
        errorModel.osSdkVersion = Build.VERSION.SDK_INT;

        //sdk info
        errorModel.sdkVersionName = "2.2.4";
        errorModel.sdkVersionCode = 200200499;
        errorModel.sdkPluginVersion = "0.0.0";
        errorModel.sdkBuildType = "release";
        errorModel.sdkPlatform = "unity";

        //app info
        if (context != null) {
            // Without a context, the app fields stay unset and only device and SDK details are
            // reported.
            errorModel.appPackageName = context.getPackageName();
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

                // getLongVersionCode exists from Android P (API 28). Older releases read the int
                // versionCode field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                    errorModel.appVersionCode = packageInfo.getLongVersionCode();
                else
                    errorModel.appVersionCode = packageInfo.versionCode;

                errorModel.appVersion = packageInfo.versionName;
                errorModel.appTargetSdkVersion = packageInfo.applicationInfo.targetSdkVersion;

            } catch (PackageManager.NameNotFoundException e) {
                // On a lookup failure the package name is already set, but the version fields keep
                // their defaults.
                DebugLogger.log(false, e.getMessage());
            }
        }
        return errorModel;
    }

    public static SdkConfigurationModel getSdkConfiguration() {
        SdkConfigurationModel sdkConfiguration = null;
        // Returns null instead of loading when the store holds no configuration.
        if (!PreferenceStore.getInstance().isConfigEmpty())
            sdkConfiguration = PreferenceStore.getInstance().loadSdkConfiguration();
        return sdkConfiguration;
    }


    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
