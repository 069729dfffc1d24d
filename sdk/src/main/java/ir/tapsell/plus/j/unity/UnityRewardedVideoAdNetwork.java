/*
 * Loads and plays Unity full-screen video placements; the network class uses it for both rewarded
 * and interstitial zones. A request calls UnityAds.load for the zone id and, on success, returns a
 * UnityAdResponse carrying only that id. A show checks the response type, builds a fresh show
 * listener bound to the current show parameters, then calls UnityAds.show on the main thread. The
 * listener turns a show start into a shown event, a show failure into a show error, and completion
 * into an optional reward followed by a close.
 */
package ir.tapsell.plus.j.unity;

import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.video.VideoAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.AdTypeEnum;
import ir.tapsell.plus.model.request.GeneralAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkShowParams;

public class UnityRewardedVideoAdNetwork extends VideoAdBase {

    /**
     * Created anew before each show and passed to UnityAds.show from the main-thread task.
     */
    private IUnityAdsShowListener showListener;

    /**
     * The listener captures showParameters, so the zone id and ad type it reports belong to the
     * show that built it.
     */
    private void setupShowListener(AdNetworkShowParams showParameters) {
        showListener = new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError unityAdsShowError, String message) {
                Logger.log(false, "UnityRewardedVideo", "onUnityAdsShowFailure");
                notifyShowError(new AdNetworkError(showParameters.getAdNetworkZoneId(),
                        AdNetworkEnum.UNITY_ADS, message));
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
                Logger.log(false, "UnityRewardedVideo", "onUnityAdsShowStart");
                notifyShown(new AdNetworkEvent(showParameters.getAdNetworkZoneId()));
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
                Logger.log(false, "UnityRewardedVideo", "onUnityAdsShowClick");
            }

            // Completion covers finished and skipped plays alike. The reward check runs first, so
            // any reward event arrives before the close event, which is sent in both cases.
            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                Logger.log(false, "UnityRewardedVideo", "onUnityAdsShowComplete");
                rewardIfCompleted(showParameters.getAdType(), placementId, unityAdsShowCompletionState);
                notifyClosed(new AdNetworkEvent(showParameters.getAdNetworkZoneId()));
            }
        };
    }

    /**
     * Example: a REWARDED_VIDEO show ending COMPLETED sends notifyRewarded. The same ad ending
     * SKIPPED sends nothing, and so does any other ad type ending COMPLETED. The reward event
     * carries Unity's placement id, while the other events use the zone id from showParameters.
     */
    private void rewardIfCompleted(AdTypeEnum adType, String placementId, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
        if (adType.equals(AdTypeEnum.REWARDED_VIDEO) && unityAdsShowCompletionState.equals(
                UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
            notifyRewarded(new AdNetworkEvent(placementId));
        }
    }

    @Override
    public void onRequest(final GeneralAdRequestParams requestParameters, AdLoadCallback callback) {
        super.onRequest(requestParameters, callback);
        Logger.log(false, "UnityRewardedVideo", "requestRewardedVideoAd() Called.");
        // The listener captures requestParameters, so the response and the error use the requested
        // zone id rather than the placement id Unity passes back.
        IUnityAdsLoadListener loadListener = new IUnityAdsLoadListener() {
            @Override
            public void onUnityAdsAdLoaded(String placementId) {
                Logger.log(false, "UnityRewardedVideo", "onUnityAdsAdLoaded() Called.");
                notifyResponseLoaded(new UnityAdResponse(requestParameters.getAdNetworkZoneId()));
            }

            @Override
            public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError unityAdsLoadError, String message) {
                // Unity's error code and message are dropped, and every load failure reports the
                // same fixed text.
                notifyLoadError(new AdNetworkError(requestParameters.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS,
                        "Placement is not ready!"));
            }
        };
        // The load call runs on the calling thread, unlike show, which is posted to the main
        // thread.
        UnityAds.load(requestParameters.getAdNetworkZoneId(), loadListener);
    }

    @Override
    public void onShow(final AdNetworkShowParams showParameters) {
        super.onShow(showParameters);
        Logger.log(false, "UnityRewardedVideo", "showRewardedVideoAd() Called.");
        if (!(showParameters.getAdResponse() instanceof UnityAdResponse)) {
            Logger.log(false, "UnityRewardedVideo", "The Ad Response Is Not Instance of " + AdNetworkEnum.UNITY_ADS.name());
            notifyShowError(new AdNetworkError(showParameters.getAdNetworkZoneId(), AdNetworkEnum.UNITY_ADS,
                    "The Ad Response Is Not Instance of " + AdNetworkEnum.UNITY_ADS.name()));
            return;
        }
        final UnityAdResponse response = (UnityAdResponse) showParameters.getAdResponse();
        // The listener must be set before the task is posted, because the lambda reads the
        // showListener field when it runs.
        setupShowListener(showParameters);
        // The activity comes from the stored response, not from showParameters.
        ThreadUtils.runOnMainThread(() -> UnityAds.show(response.getActivity(), showParameters.getAdNetworkZoneId(), showListener));
    }

}
