/*
 * Builds Sentry event objects for either a caught Throwable or a plain message, adding device,
 * app, OS, release and package details read from the Android Context and the Build constants. The
 * two public methods, buildCrashReport and buildMessage, assemble an event through the nested
 * builder classes, and each private helper produces one block of it. Apart from the constant
 * version strings no state is kept between calls, so each call takes fresh readings and a new
 * random event id. Several helpers catch failures and fall back to empty, null or partial values
 * instead of throwing.
 */
package ir.tapsell.plus.report;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.text.format.Time;
import android.util.Log;

import ir.tapsell.plus.report.model.PackageDetails;
import ir.tapsell.plus.report.model.SentryEvent;
import ir.tapsell.plus.report.model.contexts.AppInfo;
import ir.tapsell.plus.report.model.contexts.Contexts;
import ir.tapsell.plus.report.model.contexts.DeviceInfo;
import ir.tapsell.plus.report.model.contexts.OsInfo;
import ir.tapsell.plus.report.model.contexts.ReleaseInfo;
import ir.tapsell.plus.report.model.exception.ExceptionInfo;
import ir.tapsell.plus.report.model.exception.ExceptionList;
import ir.tapsell.plus.report.model.message.EventMessage;
import ir.tapsell.plus.report.model.sdk.SdkInfo;
import ir.tapsell.plus.report.model.stacktrace.StackFrame;
import ir.tapsell.plus.report.model.stacktrace.Stacktrace;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SentryReportBuilder {
    /**
     * SDK_VERSION goes only into the sdk block. PLUS_SDK_VERSION goes into the release and package
     * blocks.
     */
    private final String SDK_VERSION = "1.7.14";
    private final String SDK_NAME = "sentry.java";
    private final String PLUS_SDK_VERSION = "2.1.9-rc04";


    private SdkInfo createSdkInfo() {
        return new SdkInfo.Builder()
                .setName(SDK_NAME)
                .setVersion(SDK_VERSION)
                .build();
    }

    /**
     * Wraps a single ExceptionInfo in a list, so the report holds one exception entry even when
     * the throwable has a cause.
     */
    private ExceptionList createExceptionList(Throwable throwable) {
        List<ExceptionInfo> list = new ArrayList<>();
        list.add(createExceptionInfo(throwable));
        return new ExceptionList.Builder()
                .setValues(list)
                .build();
    }

    /**
     * Uses only the direct cause when one exists, and ignores deeper causes. For example, a
     * RuntimeException wrapping an IOException is reported with type java.io.IOException and that
     * exception's message. getCanonicalName returns null for anonymous and local classes, so the
     * type can be null.
     */
    private ExceptionInfo createExceptionInfo(Throwable throwable) {

        if (throwable.getCause() == null)
            return new ExceptionInfo.Builder()
                    .setType(throwable.getClass().getCanonicalName())
                    .setMessage(throwable.getMessage())
                    .setStacktrace(createStacktrace(throwable))
                    .build();
        else
            return new ExceptionInfo.Builder()
                    .setType(throwable.getCause().getClass().getCanonicalName())
                    .setMessage(throwable.getCause().getMessage())
                    .setStacktrace(createStacktrace(throwable))
                    .build();
    }

    /**
     * Must pick the same throwable as createExceptionInfo, or the stack frames would not match the
     * reported type and message. Frames keep the order of getStackTrace, with the innermost call
     * first.
     */
    private Stacktrace createStacktrace(Throwable throwable) {
        StackTraceElement[] stackTraces;
        if (throwable.getCause() == null)
            stackTraces = throwable.getStackTrace();
        else
            stackTraces = throwable.getCause().getStackTrace();
        List<StackFrame> frames = new ArrayList<>();
        for (StackTraceElement element : stackTraces) {
            frames.add(new StackFrame.Builder()
                    .setFileName(element.getFileName())
                    .setMethodName(element.getMethodName())
                    .setLineNumber(element.getLineNumber())
                    .setClassName(element.getClassName())
                    .setNative(element.isNativeMethod())
                    .build());
        }
        return new Stacktrace.Builder()
                .setFrames(frames)
                .build();
    }

    /**
     * Follows the same cause-first rule as createExceptionInfo, so the event's top-level message
     * matches the exception entry. It can be null when the chosen throwable has no message.
     */
    private String getExceptionMessage(Throwable throwable) {
        if (throwable.getCause() == null)
            return throwable.getMessage();
        else return throwable.getCause().getMessage();

    }

    /**
     * Gathers the four context blocks. Device and app details need the Context, while OS and
     * release details come only from Build constants and fixed values.
     */
    private Contexts createContexts(Context context) {
        return new Contexts.Builder()
                .setDevice(createDeviceInfo(context))
                .setApp(createAppInfo(context))
                .setOs(createOsInfo())
                .setRelease(createReleaseInfo())
                .build();
    }

    private ReleaseInfo createReleaseInfo() {
        // The release block reports the Plus SDK version, not the sentry.java version used in the
        // sdk block.
        return new ReleaseInfo.Builder()
                .setVersionName(PLUS_SDK_VERSION)
                .setVersionCode(200100984)
                .setBuildType("release")
                .setPlatform("android")
                .build();
    }

    private DeviceInfo createDeviceInfo(Context context) {
        // Each call to getBatteryLevel, isCharging, isNetworkConnected and getOrientation reads
        // current system state, so two reports made moments apart can differ.
        DeviceInfo device = new DeviceInfo.Builder()
                .setName(Build.MODEL)
                .setOrientation(getOrientation(context))
                .setSimulator(isEmulator())
                .setBuildId(Build.ID)
                .setManufacturer(Build.MANUFACTURER)
                .setOnline(isNetworkConnected(context))
                .setModel(Build.MODEL)
                .setBrand(Build.BRAND)
                .setCharging(isCharging(context))
                .setBatteryLevel(getBatteryLevel(context))
                .setDensity(context.getResources().getDisplayMetrics().density)
                .setDensityDpi(context.getResources().getDisplayMetrics().densityDpi)
                .setTimezone(Time.getCurrentTimezone())
                .build();
        // Memory fields are set on the built DeviceInfo through setters, so they are left unset
        // when getMemoryInfo fails.
        fillMemoryInfo(device, context);

        return device;
    }

    private AppInfo createAppInfo(Context context) {
        return new AppInfo.Builder()
                .setAppName(getAppLabel(context))
                .setPackageName(context.getPackageName())
                .setVersionName(getVersionName(context))
                .build();

    }

    private OsInfo createOsInfo() {
        return new OsInfo.Builder()
                .setBuild(Build.DISPLAY)
                .setName("Android")
                .setVersion(Build.VERSION.RELEASE)
                .setRooted(isDeviceRooted())
                .setKernelVersion(System.getProperty("os.version"))
                .build();
    }

    /**
     * The package lookup is needed only for targetSdkVersion. When the package cannot be found,
     * the fallback builder gives the same block without a target SDK.
     */
    private PackageDetails createPackageInfo(Context context) {
        try {
            return new PackageDetails.Builder()
                    .setPackageName(context.getPackageName())
                    .setTargetSdkVersion(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.targetSdkVersion)
                    .setBrand(Build.BRAND)
                    .setPlatform("android")
                    .setSdkVersion(PLUS_SDK_VERSION)
                    .build();
        } catch (PackageManager.NameNotFoundException e) {
            return new PackageDetails.Builder()
                    .setPackageName(context.getPackageName())
                    .setBrand(Build.BRAND)
                    .setPlatform("android")
                    .setSdkVersion(PLUS_SDK_VERSION)
                    .build();
        }
    }

    /**
     * Returns an empty string when the package lookup fails. The versionName field itself may
     * still be null.
     */
    private String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        String name = "";
        try {
            name = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return name;
    }

    private void fillMemoryInfo(DeviceInfo deviceStats, Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        if (memoryInfo != null) {
            deviceStats.setFreeMemory(memoryInfo.availMem);
            // totalMem exists only from API 16 (Jelly Bean), so on older devices the memory size
            // is left unset.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                deviceStats.setMemorySize(memoryInfo.totalMem);
            }
            deviceStats.setLowMemory(memoryInfo.lowMemory);
        }
    }

    private String getAppLabel(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // Only the non-localized label is read, and a null label becomes an empty string instead
        // of being resolved from resources.
        CharSequence appLabel = applicationInfo.nonLocalizedLabel;
        return appLabel != null ? appLabel.toString() : "";
    }

    /**
     * Any failure, such as a missing or failing ActivityManager, gives null, which fillMemoryInfo
     * treats as "no memory data".
     */
    private ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            return memoryInfo;
        } catch (Exception ignored) {
            return null;
        }
    }

    private float getBatteryLevel(Context context) {
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its
        // latest Intent without keeping a registration. The level is scaled to a percentage: level
        // 3 with scale 4 gives 3*100/4.0 = 75.0.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level * 100 / (float) scale;
    }

    private boolean isCharging(Context context) {
        // Reads the same sticky battery broadcast as getBatteryLevel. FULL counts as charging,
        // since the device is still plugged in.
        Intent intent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    /**
     * Matches well-known emulator markers in the Build fields. It returns a boxed Boolean so that
     * a failure can be reported as null rather than as false.
     */
    private Boolean isEmulator() {
        try {
            return Build.FINGERPRINT.startsWith("generic")
                    || Build.FINGERPRINT.startsWith("unknown")
                    || Build.MODEL.contains("google_sdk")
                    || Build.MODEL.contains("Emulator")
                    || Build.MODEL.contains("Android SDK built for x86")
                    || Build.MANUFACTURER.contains("Genymotion")
                    || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                    || "google_sdk".equals(Build.PRODUCT);

        } catch (Exception e) {
            return null;
        }

    }

    private String getOrientation(Context context) {
        // Starts as an empty string, which is returned if reading the configuration throws. An
        // undefined or unknown orientation returns null instead.
        String orientation = "";
        int orientationEnum;
        try {
            orientationEnum = context.getResources().getConfiguration().orientation;
            switch (orientationEnum) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    orientation = "landscape";
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    orientation = "portrait";
                    break;
                case Configuration.ORIENTATION_UNDEFINED:
                default:
                    orientation = null;
                    break;
            }
        } catch (Exception ignored) {
        }
        return orientation;
    }

    private boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network at all, and also when the active network
        // exists but is not connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Checks cheapest first: a build signed with test-keys counts as rooted without touching the
     * file system.
     */
    private boolean isDeviceRooted() {
        String tags = android.os.Build.TAGS;
        if (tags != null && tags.contains("test-keys"))
            return true;

        String[] paths = {
                "/data/local/bin/su",
                "/data/local/su",
                "/data/local/xbin/su",
                "/sbin/su",
                "/su/bin",
                "/su/bin/su",
                "/system/app/SuperSU",
                "/system/app/SuperSU.apk",
                "/system/app/Superuser",
                "/system/app/Superuser.apk",
                "/system/bin/failsafe/su",
                "/system/bin/su",
                "/system/sd/xbin/su",
                "/system/xbin/daemonsu",
                "/system/xbin/su"
        };

        // Returns true at the first path that exists. A path whose check throws is skipped, and
        // only when every path has been checked and none exists is the device reported as not
        // rooted.
        for (String path : paths) {
            try {
                if (new File(path).exists()) return true;
            } catch (Exception e) {
                // a path that cannot be checked is skipped
                continue;
            }
        }
        return false;
    }


    private String createEventId() {
        // A new random UUID is made for each event, so every report carries its own id.
        return UUID.randomUUID().toString();
    }

    private String getPlatform() {
        return "java";
    }

    private String getTimestamp() {
        // Locale.ENGLISH keeps ASCII digits whatever the device locale is. The Z pattern writes
        // the offset without a colon, such as +0000, and seconds are the finest unit.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH);
        Date date = Calendar.getInstance().getTime();
        return df.format(date);
    }

    /**
     * The level must be non-null, because its getValue is called directly. Unlike buildMessage,
     * this sets an exception block, and the message is taken from the throwable or its cause.
     */
    public SentryEvent buildCrashReport(Context context, Throwable throwable, SentryLevel level) {
        Log.d("SentryReportBuilder", "createCrashReport");

        return new SentryEvent.Builder()
                .setEventId(createEventId())
                .setTimestamp(getTimestamp())
                .setPlatform(getPlatform())
                .setLevel(level.getValue())
                .setSdk(createSdkInfo())
                .setException(createExceptionList(throwable))
                .setContexts(createContexts(context))
                .setMessage(new EventMessage.Builder().setMessage(getExceptionMessage(throwable)).build())
                .setPackageDetails(createPackageInfo(context))
                .build();
    }

    /**
     * Builds the same event as buildCrashReport, but with no exception block. The caller's message
     * text is used as is.
     */
    public SentryEvent buildMessage(Context context, String message, SentryLevel level) {
        Log.d("SentryReportBuilder", "createMessage");
        return new SentryEvent.Builder()
                .setEventId(createEventId())
                .setTimestamp(getTimestamp())
                .setPlatform(getPlatform())
                .setLevel(level.getValue())
                .setSdk(createSdkInfo())
                .setContexts(createContexts(context))
                .setMessage(new EventMessage.Builder().setMessage(message).build())
                .setPackageDetails(createPackageInfo(context))
                .build();
    }
}
