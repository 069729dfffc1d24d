/*
 * Turns a throwable or a plain message into an Event ready for WebServices to send.
 * createCrashReport and createMessage fill the same common parts: a random event id, a local
 * timestamp, the fixed platform and client module, the level's value, device, app, OS and SDK
 * contexts, and app tags. The crash path also adds exception data and takes its message from the
 * throwable. When a throwable has a cause, its type, message and frames all come from that direct
 * cause. The builder keeps no state, so one instance can serve every report.
 */
package ir.tapsell.plus.sentry;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.Log;

import ir.tapsell.plus.sentry.event.AppTags;
import ir.tapsell.plus.sentry.event.Event;
import ir.tapsell.plus.report.context.AppInfo;
import ir.tapsell.plus.report.context.DeviceInfo;
import ir.tapsell.plus.report.context.OsInfo;
import ir.tapsell.plus.report.context.ReportContext;
import ir.tapsell.plus.report.context.SdkInfo;
import ir.tapsell.plus.report.exception.ExceptionInfo;
import ir.tapsell.plus.sentry.event.exception.ExceptionValue;
import ir.tapsell.plus.sentry.event.message.Message;
import ir.tapsell.plus.report.module.ModuleInfo;
import ir.tapsell.plus.report.stacktrace.FrameInfo;
import ir.tapsell.plus.report.stacktrace.StackTrace;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SentryReportBuilder {


    /**
     * Names the reporting client in the event's sdk field, with the same client version carried in
     * SentryManager's auth headers.
     */
    private ModuleInfo createModuleInfo() {
        return new ModuleInfo.ModuleInfoBuilder()
                .setName("sentry.java")
                .setVersion("1.7.14")
                .build();
    }


    /**
     * Always a one-element list; chained causes are not expanded into further entries.
     */
    private ExceptionInfo createExceptionInfo(Throwable throwable) {
        List<ExceptionValue> exceptionValues = new ArrayList<>();
        exceptionValues.add(createExceptionValue(throwable));

        return new ExceptionInfo.ExceptionInfoBuilder()
                .setExceptions(exceptionValues)
                .build();

    }

    /**
     * When a cause exists, type and message come from it, and createStackTrace also switches to
     * its frames, so all three describe the same exception and the wrapper is dropped.
     * getCanonicalName returns null for anonymous or local exception classes.
     */
    private ExceptionValue createExceptionValue(Throwable throwable) {

        if (throwable.getCause() == null) {
            return new ExceptionValue.ExceptionValueBuilder()
                    .setType(throwable.getClass().getCanonicalName())
                    .setValue(throwable.getMessage())
                    .setStacktrace(createStackTrace(throwable))
                    .build();
        } else {
            return new ExceptionValue.ExceptionValueBuilder()
                    .setType(throwable.getCause().getClass().getCanonicalName())
                    .setValue(throwable.getCause().getMessage())
                    .setStacktrace(createStackTrace(throwable))
                    .build();
        }
    }

    /**
     * Frames keep the throwable's order, innermost call first. Line numbers of -1 or -2 (unknown
     * or native) pass through unchanged, and every non-native frame is marked in-app, platform and
     * library frames included.
     */
    private StackTrace createStackTrace(Throwable throwable) {

        StackTraceElement[] stackTraceElements;
        if (throwable.getCause() == null) {
            stackTraceElements = throwable.getStackTrace();
        } else {
            stackTraceElements = throwable.getCause().getStackTrace();
        }
        List<FrameInfo> frameInfo = new ArrayList<>();
        for (StackTraceElement element : stackTraceElements) {
            frameInfo.add(new FrameInfo.FrameInfoBuilder()
                    .setFilename(element.getFileName())
                    .setFunction(element.getMethodName())
                    .setLineno(element.getLineNumber())
                    .setModule(element.getClassName())
                    .setInApp(!element.isNativeMethod())
                    .build());
        }

        return new StackTrace.Builder().setFrames(frameInfo).build();
    }

    /**
     * Null when the chosen throwable has no message; the crash event then carries a message object
     * with null text.
     */
    private String getThrowableMessage(Throwable throwable) {
        String message;
        if (throwable.getCause() == null) {
            message = throwable.getMessage();
        } else {
            message = throwable.getCause().getMessage();
        }
        return message;
    }

    private ReportContext createReportContext(Context context) {
        return new ReportContext.ReportContextBuilder()
                .setDevice(createDeviceInfo(context))
                .setApp(createAppInfo(context))
                .setOs(createOsInfo())
                .setSdk(createSdkInfo())
                .build();

    }

    /**
     * Version values are literals, and the same version name is repeated in createAppTags, so
     * changing one here leaves the other as it was.
     */
    private SdkInfo createSdkInfo() {
        return new SdkInfo.SdkInfoBuilder()
                .setVersionName("2.2.2")
                .setVersionCode(200200299)
                .setBuildType("release")
                .setPlatform("android").build();
    }

    private DeviceInfo createDeviceInfo(Context context) {
        return new DeviceInfo.DeviceInfoBuilder()
                .setName(Build.MODEL)
                .setOrientation(getOrientation(context))
                .setModelId(Build.ID)
                .setManufacturer(Build.MANUFACTURER)
                .setModel(Build.MODEL)
                .setBrand(Build.BRAND)
                .setScreenDensity(context.getResources().getDisplayMetrics().density)
                .build();
    }

    private AppInfo createAppInfo(Context context) {
        return new AppInfo.AppInfoBuilder()
                .setAppIdentifier(context.getPackageName())
                .setAppVersion(getVersionName(context))
                .build();
    }

    private OsInfo createOsInfo() {
        return new OsInfo.OsInfoBuilder()
                .setBuild(Build.DISPLAY)
                .setName("Android")
                .setVersion(Build.VERSION.RELEASE)
                .setKernelVersion(System.getProperty("os.version"))
                .build();
    }

    /**
     * If the package lookup fails, the target SDK is never set and stays 0 in the tags.
     */
    private AppTags createAppTags(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            return new AppTags.Builder()
                    .setAppId(context.getPackageName())
                    .setAppTarget(packageInfo.applicationInfo.targetSdkVersion)
                    .setBrand(Build.BRAND)
                    .setSdkPlatform("android")
                    .setSdkVersion("2.2.2")
                    .build();
        } catch (PackageManager.NameNotFoundException ignore) {
            return new AppTags.Builder()
                    .setAppId(context.getPackageName())
                    .setBrand(Build.BRAND)
                    .setSdkPlatform("android")
                    .setSdkVersion("2.2.2")
                    .build();
        }
    }

    private String getVersionName(Context context) {

        PackageManager packageManager = context.getPackageManager();
        try {
            // GET_ACTIVITIES only adds activity data that is not used here; versionName is read
            // either way, and a missing package gives an empty string.
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException ignore) {
        }
        return "";
    }

    private String getOrientation(Context context) {
        try {
            int orientation = context.getResources().getConfiguration().orientation;
            // Values other than portrait and landscape, such as undefined, give null, while an
            // exception gives an empty string, so the two cases stay distinguishable in the
            // report.
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    return "portrait";
                case Configuration.ORIENTATION_LANDSCAPE:
                    return "landscape";
                default:
                    return null;
            }
        } catch (Exception e) {
            return "";
        }

    }

    private String generateEventId() {
        // A 36-character random UUID with hyphens, so each event gets a fresh id.
        return UUID.randomUUID().toString();
    }

    private String getPlatform() {
        return "java";
    }

    private String getTimestamp() {
        // Produces local time with a numeric offset such as +0330; Locale.ENGLISH keeps ASCII
        // digits on devices set to other locales. A new formatter per call avoids sharing
        // SimpleDateFormat, which is not thread-safe, across threads.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        return df.format(cal.getTime());
    }

    /**
     * Runs on the crashing thread when called from the uncaught exception handler; the level is
     * stored as its string value.
     */
    public Event createCrashReport(Context context, Throwable throwable, Level level) {
        Log.d("SentryReportBuilder", "createCrashReport");

        return new Event.Builder()
                .setEventId(generateEventId())
                .setTimestamp(getTimestamp())
                .setPlatform(getPlatform())
                .setLevel(level.getValue())
                .setSdk(this.createModuleInfo())
                .setException(this.createExceptionInfo(throwable))
                .setContexts(this.createReportContext(context))
                .setMessage(new Message.Builder().setMessage(getThrowableMessage(throwable)).build())
                .setTags(createAppTags(context))
                .build();
    }

    /**
     * Same shape as the crash report but with no exception set, so the event's exception field
     * stays null.
     */
    public Event createMessage(Context context, String message, Level level) {
        Log.d("SentryReportBuilder", "createMessage");
        return new Event.Builder()
                .setEventId(generateEventId())
                .setTimestamp(getTimestamp())
                .setPlatform(getPlatform())
                .setLevel(level.getValue())
                .setSdk(createModuleInfo())
                .setContexts(createReportContext(context))
                .setMessage(new Message.Builder().setMessage(message).build())
                .setTags(createAppTags(context))
                .build();
    }

}
