/*
 * Loads and shows AppLovin standard banners. A request checks that there is an SDK instance and an
 * AppLovin size for the banner type. It then builds an AppLovinAdView on the main thread, hooks
 * listeners and starts loading. The first ad received hands the view, wrapped in an
 * AppLovinAdResponse, back through notifyResponseLoaded. Showing adds that view to an empty
 * container and marks the banner ready, which changes how later loads from the same view are
 * reported; clearing the container destroys the view.
 */
package ir.tapsell.plus.applovin;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.ThreadUtils;
import ir.tapsell.plus.adnetwork.AdLoadCallback;
import ir.tapsell.plus.adnetwork.AdNetworkError;
import ir.tapsell.plus.adnetwork.AdNetworkEvent;
import ir.tapsell.plus.adnetwork.AdNetworkResponse;
import ir.tapsell.plus.adnetwork.banner.BannerAdBase;
import ir.tapsell.plus.model.AdNetworkEnum;
import ir.tapsell.plus.model.request.StandardBannerAdRequestParams;
import ir.tapsell.plus.model.show.AdNetworkStandardShowParams;
import ir.tapsell.plus.util.BannerSizes;

import java.util.concurrent.atomic.AtomicInteger;

public class AppLovinBanner extends BannerAdBase {

    /**
     * This is the fallback id source for systems older than API 17. It starts at 1 and is shared
     * by every banner instance in the process.
     */
    private final static AtomicInteger viewIdCounter = new AtomicInteger(1);

    /**
     * On API 17 and up the platform generator is used. Otherwise a compare-and-set loop reads the
     * counter and advances it, retrying whenever another thread changed the counter between the
     * read and the swap.
     */
    private static int generateViewId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return View.generateViewId();
        } else {
            for (; ; ) {
                final int result = viewIdCounter.get();
                int newValue = result + 1;
                // For example, when the counter holds 0x00FFFFFF this call returns 0x00FFFFFF and
                // stores 1, so the next caller gets 1; returned ids stay between 1 and 0x00FFFFFF.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (viewIdCounter.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onStandardRequest(final StandardBannerAdRequestParams params, final AdLoadCallback callback) {
        super.onStandardRequest(params, callback);
        Logger.log(false, "AppLovinStandardBanner", "requestStandardBannerAd() Called.");
        final AppLovinSdk sdk = AppLovinSdk.getInstance(params.getActivity());
        if (sdk == null) {
            Logger.error("AppLovinStandardBanner", "sdk not initialized");
            this.notifyLoadError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "sdk not initialized"));
            return;
        }
        // A banner type with no AppLovin equivalent gives null here, and the load fails before any
        // view is built.
        final AppLovinAdSize appLovinAdSize = BannerSizes.toAppLovinSize(params.getTapsellPlusBannerType());
        if (appLovinAdSize == null) {
            Logger.error("AppLovinStandardBanner", "This Banner Size is not Valid for AppLovin!");
            this.notifyLoadError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "This Banner Size is not Valid for AppLovin!"));
            return;
        }
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The view and its listeners are created inside the main-thread runnable because
                // AppLovinAdView is an Android view; the ad network zone id is passed as the
                // AppLovin zone.
                final AppLovinAdView viewRef = new AppLovinAdView(sdk, appLovinAdSize, params.getAdNetworkZoneId(), params.getActivity());
                viewRef.setId(generateViewId());
                viewRef.setAdLoadListener(new AppLovinAdLoadListener() {
                    @Override
                    public void adReceived(AppLovinAd appLovinAd) {
                        // isReady becomes true only after onStandardShow has placed the view. An
                        // ad delivered after that goes to the already shown view, so only a loaded
                        // event is sent and no new response is created.
                        if (AppLovinBanner.this.isReady()) {
                            AppLovinBanner.this.notifyLoaded(new AdNetworkEvent(params.getAdNetworkZoneId()));
                        } else {
                            AppLovinBanner.this.notifyResponseLoaded(new AppLovinAdResponse(viewRef, params.getAdNetworkZoneId()));
                        }
                    }

                    @Override
                    public void failedToReceiveAd(int errorCode) {
                        AppLovinBanner.this.notifyLoadError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, errorCode,
                                "StandardBannerFailedToLoad"));
                        // A view that was never shown is held by no container, so it is destroyed
                        // on failure; a shown view is left in place.
                        if (!AppLovinBanner.this.isReady()) {
                            ThreadUtils.runOnMainThreadSafely(new Runnable() {
                                @Override
                                public void run() {
                                    viewRef.destroy();
                                }
                            });
                        }
                    }
                });

                viewRef.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    public void adDisplayed(AppLovinAd appLovinAd) {
                        Logger.log(false, "AppLovinStandardBanner", "Banner Displayed");
                    }

                    public void adHidden(AppLovinAd appLovinAd) {
                        Logger.log(false, "AppLovinStandardBanner", "Banner Hidden");
                    }
                });

                viewRef.setAdViewEventListener(new AppLovinAdViewEventListener() {
                    public void adOpenedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
                        Logger.log(false, "AppLovinStandardBanner", "Banner opened fullscreen");
                    }

                    public void adClosedFullscreen(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
                        Logger.log(false, "AppLovinStandardBanner", "Banner closed fullscreen");
                    }

                    public void adLeftApplication(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView) {
                        Logger.log(false, "AppLovinStandardBanner", "Banner left application");
                    }

                    public void adFailedToDisplay(AppLovinAd appLovinAd, AppLovinAdView appLovinAdView, AppLovinAdViewDisplayErrorCode appLovinAdViewDisplayErrorCode) {
                        Logger.log(false, "AppLovinStandardBanner", "Banner failed to display with error code" + appLovinAdViewDisplayErrorCode);
                    }
                });
                // Loading starts only after all listeners are attached, so the first result
                // reaches adReceived or failedToReceiveAd.
                viewRef.loadNextAd();
            }
        });
    }

    @Override
    public void onStandardShow(AdNetworkStandardShowParams params) {
        super.onStandardShow(params);
        // A null response, or one without a view, falls through to the "Banner is not Ready!"
        // error below.
        final AppLovinAdResponse adResponse = ((AppLovinAdResponse) params.getAdResponse());
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (adResponse != null &&
                        adResponse.getAdView() != null) {

                    // The container must be empty. If it already holds a child, the show fails and
                    // the existing content is left untouched.
                    if (params.getAdContainer().getChildCount() == 0) {
                        params.getAdContainer().addView(adResponse.getAdView());
                        AppLovinBanner.this.notifyShown(new AdNetworkEvent(params.getAdNetworkZoneId()));
                        // Setting ready here switches adReceived to plain loaded events for any
                        // further ads this view receives.
                        setReady(true);
                    } else
                        AppLovinBanner.this.notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "adContainer should not have child!"));
                } else
                    AppLovinBanner.this.notifyShowError(new AdNetworkError(params.getAdNetworkZoneId(), AdNetworkEnum.APPLOVIN, "Banner is not Ready!"));
            }
        });
    }

    @Override
    public void clearContainer(AdNetworkResponse response, ViewGroup adContainer) {
        super.clearContainer(response, adContainer);
        // The base class clears first. Only for AppLovin responses is the banner view then
        // destroyed.
        if (response instanceof AppLovinAdResponse)
            ((AppLovinAdResponse) response).getAdView().destroy();
    }
}
