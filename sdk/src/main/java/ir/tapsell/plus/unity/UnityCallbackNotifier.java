/*
 * Forwards SDK results to Unity. Each public callback turns its argument into JSON with one shared
 * Gson instance and passes it, with a fixed method name for that event, through send to the single
 * game object. Callers reach it through the instance that getInstance creates on first use. For
 * failed initialization and request errors, the context and the message are first combined into
 * one model, because Unity receives exactly one string per message.
 */
package ir.tapsell.plus.unity;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import ir.tapsell.plus.model.AdMobNativeAdModel;
import ir.tapsell.plus.model.AdNetworkError;
import ir.tapsell.plus.model.AdNetworks;
import ir.tapsell.plus.model.TapsellPlusAdModel;
import ir.tapsell.plus.model.TapsellPlusNativeAdModel;
import ir.tapsell.plus.unityModels.AdNetworksErrorModel;
import ir.tapsell.plus.unityModels.ErrorWrapperModel;

/**
 * Sends each result of the Unity methods to the game object "TapsellPlusManager" with
 * UnityPlayer.UnitySendMessage, under the method names of the older Unity bridge, with the model as
 * JSON.
 */
public class UnityCallbackNotifier {
    private static final String UNITY_GAME_OBJECT = "TapsellPlusManager";
    private static UnityCallbackNotifier instance;
    private final Gson gson = new Gson();

    /**
     * Creates the instance on the first call and returns that same object on every later call; the
     * only state it holds is the Gson.
     */
    public static UnityCallbackNotifier getInstance() {
        if (instance == null)
            instance = new UnityCallbackNotifier();
        return instance;
    }

    public void onInitializeSuccess(AdNetworks adNetworks) {
        send("notifyOnInitializeSuccess", gson.toJson(adNetworks));
    }

    public void onInitializeFailed(AdNetworks adNetworks, AdNetworkError adNetworkError) {
        // The error is split into its message and domain and stored next to the networks, so the
        // single JSON string Unity gets carries all three.
        send("notifyOnInitializeFailed", gson.toJson(new AdNetworksErrorModel(adNetworks,
                adNetworkError.getErrorMessage(), adNetworkError.getErrorDomain())));
    }

    public void onRequestResponse(TapsellPlusAdModel adModel) {
        send("notifyRequestResponse", gson.toJson(adModel));
    }

    public void onAdMobNativeAdResponse(AdMobNativeAdModel adModel) {
        send("notifyNativeRequestResponse", gson.toJson(adModel));
    }

    public void onRequestError(String zoneId, String message) {
        // The zone id travels with the message so the Unity side can tell which request failed.
        send("notifyRequestError", gson.toJson(new ErrorWrapperModel(zoneId, message)));
    }

    public void onAdOpened(TapsellPlusAdModel adModel) {
        send("notifyAdOpened", gson.toJson(adModel));
    }

    /**
     * The native ad's data, for Unity to draw it.
     */
    public void onNativeAdOpened(TapsellPlusNativeAdModel adModel) {
        // This goes out under the name of a native request response rather than an opened event,
        // so the Unity side treats it as ad data.
        send("notifyTapsellNativeRequestResponse", gson.toJson(adModel));
    }

    public void onAdClosed(TapsellPlusAdModel adModel) {
        send("notifyAdClosed", gson.toJson(adModel));
    }

    public void onAdRewarded(TapsellPlusAdModel adModel) {
        send("notifyReward", gson.toJson(adModel));
    }

    public void onAdShowError(TapsellPlusAdModel adModel) {
        send("notifyError", gson.toJson(adModel));
    }

    /**
     * Every callback passes through here, so the target object name is set in one place; Unity
     * calls the method with this name on that object and passes it the message string.
     */
    private void send(String methodName, String message) {
        UnityPlayer.UnitySendMessage(UNITY_GAME_OBJECT, methodName, message);
    }
}
