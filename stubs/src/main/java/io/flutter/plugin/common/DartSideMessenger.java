// Stand-in for the Dart end of Flutter's channels (the engine's messenger): examples and tests send MethodCalls through it and read what invokeMethod pushes back.
package io.flutter.plugin.common;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DartSideMessenger implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, List<MethodCall>> invoked = new HashMap<>();

    @Override
    public void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    @Override
    public void invokeMethod(String channel, MethodCall call) {
        invokedOn(channel).add(call);
    }

    /**
     * Sends a call from the Dart end: the channel's handler gets it on the main looper, and
     * result gets the one reply; a channel with no handler answers notImplemented.
     */
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MethodChannel.MethodCallHandler handler = handlers.get(channel);
            if (handler == null) result.notImplemented();
            else handler.onMethodCall(call, result);
        });
    }

    /**
     * The calls this side pushed back on the channel, in order.
     */
    public synchronized List<MethodCall> invokedOn(String channel) {
        List<MethodCall> calls = invoked.get(channel);
        if (calls == null) {
            calls = Collections.synchronizedList(new ArrayList<>());
            invoked.put(channel, calls);
        }
        return calls;
    }
}
