/*
 * Runs Runnables either on one lazily created background thread or on the main looper through a
 * lazily created Handler. The executor has a single thread, so background tasks run one at a time
 * in submission order.
 */
package ir.tapsell.plus;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class ThreadUtils {
    private static ScheduledExecutorService executor;
    private static Handler mainHandler;

    private synchronized static void createExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    private synchronized static void createMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    public static void runInBackground(final Runnable runnable) {
        if (executor == null)
            createExecutor();
        executor.submit(runnable);
    }

    public static void runOnMainThread(final Runnable runnable) {
        if (mainHandler == null)
            createMainHandler();
        mainHandler.post(runnable);
    }

    public static void runOnUiThread(final Runnable runnable) {
        runOnMainThread(runnable);
    }

    public static void runOnMainThreadSafely(final Runnable runnable) {
        if (mainHandler == null)
            createMainHandler();
        // Exceptions thrown by the task are swallowed so they cannot crash the main thread; Errors
        // still propagate.
        mainHandler.post(() -> {
            try {
                runnable.run();
            }catch (Exception ignored){
            }
        });
    }
}
