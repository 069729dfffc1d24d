// Stand-in for B4A's BA (the B4A host as a library sees it): its library annotations, the host activity and contexts, the program's subs, and every raised event kept in a list that examples and tests read.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;

public class BA {
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ActivityObject {
    }

    public static class RaisedEvent {
        public final String event;
        public final Object[] params;

        RaisedEvent(String event, Object[] params) {
            this.event = event;
            this.params = params;
        }

        @Override
        public String toString() {
            return event + Arrays.toString(params);
        }
    }

    public static Application applicationContext;
    public Activity activity;
    public Context context;

    /**
     * The B4A program's subs by lower-case name. A sub's code may be null when only its existence
     * matters.
     */
    public final Map<String, Consumer<Object[]>> subs = Collections.synchronizedMap(new HashMap<>());

    public final List<RaisedEvent> raisedEvents = Collections.synchronizedList(new ArrayList<>());

    public boolean subExists(String sub) {
        return subs.containsKey(sub.toLowerCase(Locale.ROOT));
    }

    /**
     * Keeps the event, then runs the sub of that name if it has code. Returns the sub's result,
     * which is always null here.
     */
    public Object raiseEvent(Object sender, String event, Object... params) {
        raisedEvents.add(new RaisedEvent(event, params));
        Consumer<Object[]> sub = subs.get(event.toLowerCase(Locale.ROOT));
        if (sub != null) sub.accept(params);
        return null;
    }

    public static void Log(String message) {
        System.out.println(message);
    }

    public static void LogError(String message) {
        System.err.println(message);
    }
}
