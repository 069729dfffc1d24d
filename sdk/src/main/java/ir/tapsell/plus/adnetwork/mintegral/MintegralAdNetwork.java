/*
 * Registers the MBridge-backed adapters for rewarded video, interstitial and standard banner
 * zones, and starts that SDK. The constructor tags the network and checks by class lookup that the
 * SDK is on the classpath. Only then does it schedule initialization on the main thread, using the
 * app id and key from the shared config. The same class lookup guards each request and show, so a
 * build without the SDK fails those checks instead of throwing. Each reset gives the zone a fresh
 * adapter after the base reset runs.
 */
package ir.tapsell.plus.adnetwork.mintegral;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

import ir.tapsell.plus.AndroidUtils;
import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdNetworkBase;
import ir.tapsell.plus.adnetwork.AdNetworkListener;
import ir.tapsell.plus.config.ConfigHolder;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.AdRequestParameters;
import ir.tapsell.plus.model.show.ShowParameter;
import ir.tapsell.plus.network.WebServices;

import java.util.Map;

public class MintegralAdNetwork extends AdNetworkBase {

    public MintegralAdNetwork(Context context) {
        super();
        setAdNetwork(AdNetworkEnum.MINTEGRAL);
        // Without the SDK classes the constructor returns early and init is never scheduled; the
        // network object still exists, and its support checks reject its requests.
        if (!AndroidUtils.isClassAvailable("com.mbridge.msdk.MBridgeSDK")) {
            Logger.error("MintegralImp", "mintegral imp error");
            return;
        }
        initSdkAsync(context, ConfigHolder.getInstance().appConfig.mintegralId, ConfigHolder.getInstance().appConfig.mintegralKey);
    }

    private void initSdk(Context context, String appId, String appKey) {
        MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
        // The configuration map is built from the id and key read from ConfigHolder, so those
        // values must be set before this runs.
        Map<String, String> map = sdk.getMBConfigurationMap(appId, appKey);

        // The application context is cast to Application, so the given context must belong to an
        // Application.
        sdk.setConsentStatus((Application) context.getApplicationContext(), 1);

        sdk.init(map, (Application) context.getApplicationContext(), new SDKInitStatusListener() {
            // The init outcome is only logged; nothing here waits on it, so a request can start
            // before init finishes.
            @Override
            public void onInitSuccess() {
                Logger.debug(false, "MintegralImp", "SDKInitStatus:onInitSuccess");
            }

            @Override
            public void onInitFail(String msg) {
                Logger.debug(false, "MintegralImp", "SDKInitStatusInitFail:" + msg);
            }
        });
    }


    @Override
    public void resetRewardedVideo(String zoneLocalId) {
        super.resetRewardedVideo(zoneLocalId);
        // Runs after the base reset and gives the zone a new adapter instance, with no listeners
        // and no load state from earlier requests.
        registerAdapter(zoneLocalId, new MintegralRewardedVideo());
    }

    @Override
    public void resetInterstitial(String zoneLocalId) {
        super.resetInterstitial(zoneLocalId);
        registerAdapter(zoneLocalId, new MintegralInterstitial());
    }

    @Override
    public void resetStandardBanner(String zoneLocalId) {
        super.resetStandardBanner(zoneLocalId);
        registerAdapter(zoneLocalId, new MintegralBanner());
    }

    public void initSdkAsync(Context context, String appId, String appKey) {
        // Initialization is posted to the main thread, so the constructor returns before the SDK
        // starts.
        ThreadUtils.runOnMainThread(() -> {
            initSdk(context, appId, appKey);
        });
    }

    @Override
    public boolean isRequestSupported(Activity activity, AdRequestParameters parameters, AdNetworkListener adNetworkListener) {
        Logger.debug(false, "MintegralImp", "checkClassExistInRequest");
        // The class lookup runs again on every call rather than relying on the constructor's
        // check.
        boolean available = AndroidUtils.isClassAvailable("com.mbridge.msdk.MBridgeSDK");
        if (!available) {
            Logger.error("MintegralImp", "mintegral imp error");
            return false;
        }
        return true;
    }

    @Override
    public boolean isShowSupported(Activity activity, ShowParameter showParameter) {
        Logger.debug(false, "MintegralImp", "checkClassExistInShowing");
        boolean available = AndroidUtils.isClassAvailable("com.mbridge.msdk.MBridgeSDK");
        if (!available) {
            Logger.error("MintegralImp", "mintegral imp error");
            // Show failures are also sent to the error log, while request failures are
            // only logged.
            WebServices.sendErrorReport(activity, "mintegral imp error", "PLUS_SHOW_ERROR");
            return false;
        }
        return true;
    }
}
