package ir.tapsell.plus.flutter;

import android.app.Activity;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

import ir.tapsell.plus.NoProguard;

/**
 * The plugin class that a Flutter app registers. It opens the method channel on the engine and
 * answers it with a TapsellMethodCallHandler for the current activity, made anew whenever the
 * activity changes. Without an activity the handler answers every ad call with its activity error.
 */
public class TapsellPlusPlugin implements FlutterPlugin, ActivityAware, NoProguard {
    public static final String CHANNEL_NAME = "tapsell_plus";

    private MethodChannel methodChannel;

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        methodChannel = new MethodChannel(binding.getBinaryMessenger(), CHANNEL_NAME);
        setActivity(null);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        methodChannel.setMethodCallHandler(null);
        methodChannel = null;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        setActivity(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        setActivity(null);
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        setActivity(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivity() {
        setActivity(null);
    }

    private void setActivity(Activity activity) {
        methodChannel.setMethodCallHandler(new TapsellMethodCallHandler(activity, methodChannel));
    }
}
