package ir.tapsell.plus.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host examples' and tests' wait: runs the main looper (where the SDK posts its callbacks)
 * while the SDK's background thread and the HTTP calls to the server stand-in finish.
 */
public final class HostLoop {
    private HostLoop() {
    }

    /**
     * Runs the main looper until the condition holds, or the time is up; returns the condition.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(10);
        }
    }

    /**
     * Clears the SDK's process-wide state (the manager, its network manager and the initializer),
     * which outlives a test in Robolectric's shared sandbox, so the next initialize starts afresh.
     */
    public static void newProcess() throws ReflectiveOperationException {
        clear("ir.tapsell.plus.TapsellPlusManager", "instance");
        clear("ir.tapsell.plus.TapsellPlusManager", "adNetworkManager");
        clear("ir.tapsell.plus.TapsellPlusManager", "initialized");
        clear("ir.tapsell.plus.AdNetworkInitializer", "instance");
    }

    private static void clear(String type, String name) throws ReflectiveOperationException {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, field.getType() == boolean.class ? (Object) false : null);
    }

    /**
     * Moves the main looper's clock on by the given time, running what was posted for it.
     */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
