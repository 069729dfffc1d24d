/*
 * Static Android helpers used across the SDK. They build a printable-ASCII user agent from the
 * http.agent property, check whether a class is on the classpath, open a URL in a viewer app, fill
 * an error report from device and package data, read the cached SDK configuration from PrefStore
 * while it is unexpired, and check whether a Context is still usable. The methods share no state,
 * but getSdkConfiguration needs PrefStore initialized first.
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
import android.widget.Toast;

import ir.tapsell.plus.model.ErrorReportModel;
import ir.tapsell.plus.model.SdkConfigurationModel;

import okio.Buffer;

public class AndroidUtils {

    public static String getUserAgent() {
        String userAgent = System.getProperty("http.agent");
        if (userAgent != null) {
            userAgent = sanitizeUserAgent(userAgent);

        }
        // The property may be missing, or nothing printable may be left after filtering; both
        // cases fall back to the fixed agent string.
        if (userAgent == null || userAgent.isEmpty()) {
            return "Android-Agent";
        }
        return userAgent;
    }


    public static boolean isClassAvailable(String className) {
        try {
            // Only ClassNotFoundException counts as absent; other linkage errors from loading the
            // class propagate.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    private static String sanitizeUserAgent(String value) {
        // Keeps only code points 0x20 to 0x7E, and returns the input unchanged when all of them
        // pass. At the first bad code point it copies the prefix into an okio Buffer and filters
        // the rest, so "ab\tc" becomes "abc". Character.charCount steps over surrogate pairs, so
        // an emoji is dropped as a whole.
        for (int i = 0, length = value.length(), c; i < length; i += Character.charCount(c)) {
            c = value.codePointAt(i);
            if (c > '\u001f' && c < '\u007f')
                continue;

            Buffer buffer = new Buffer();
            buffer.writeUtf8(value, 0, i);
            for (int j = i; j < length; j += Character.charCount(c)) {
                c = value.codePointAt(j);
                if (c > '\u001f' && c < '\u007f')
                    buffer.writeUtf8CodePoint(c);
            }
            return buffer.readUtf8();
        }
        return value;
    }

    public static void openUrl(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // Only ActivityNotFoundException is handled; other exceptions from startActivity
            // propagate.
            Toast.makeText(context, "No application can handle this request."
                    + " Please install a web browser", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }

    /**
     * @return {@link ErrorReportModel}
     */
    public static ErrorReportModel createErrorReport(Context context, String errorMessage, String errorType) {
        ErrorReportModel errorReportModel = new ErrorReportModel();
        errorReportModel.message = errorMessage;
        errorReportModel.errorType = errorType;
        errorReportModel.manufacturer = Build.MANUFACTURER;
        errorReportModel.model = Build.MODEL;
        errorReportModel.brand = Build.BRAND;
        errorReportModel.osSdkVersion = Build.VERSION.SDK_INT;
        errorReportModel.sdkVersionName = "2.2.2";
        errorReportModel.sdkVersionCode = 200200299;
        errorReportModel.sdkPluginVersion = "0.0.0";
        errorReportModel.sdkBuildType = "release";
        errorReportModel.sdkPlatform = "android";

        if (context != null) {
            try {
                // On API 28 and later the long version code is read, because older releases only
                // have the int field. If context is null or the lookup fails, both app version
                // fields keep their defaults.
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                errorReportModel.appVersionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ?
                        packageInfo.getLongVersionCode() : packageInfo.versionCode;
                errorReportModel.appVersion = packageInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.log(false, e.getMessage());
            }

        }
        return errorReportModel;
    }

    public static SdkConfigurationModel getSdkConfiguration(){
        // Returns null when the stored expiry has passed or was never set. Both PrefStore calls
        // throw if initialize was not called.
        return !PrefStore.getInstance().isConfigExpired() ? PrefStore.getInstance().loadSdkConfiguration() : null;
    }

    public static boolean isEmpty(String string){
        return string == null || string.isEmpty();
    }

    public static boolean isContextAlive(Context context) {
        if (context == null)
            return false;

        if (context instanceof Activity) {
            boolean finishing = ((Activity) context).isFinishing();
            if (finishing)
                return false;
            // isDestroyed exists only from API 17, so older devices rely on the finishing check
            // alone.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !((Activity) context).isDestroyed();
        }

        return true;
    }
}
