// Stand-in for Flutter's BinaryMessenger: links the channels of this side to the other (Dart) end; here calls travel as MethodCall objects.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Sets, or with null clears, the handler that receives the calls sent on the channel.
     */
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /**
     * Carries a call made on this side to the other end of the channel.
     */
    void invokeMethod(String channel, MethodCall call);
}
