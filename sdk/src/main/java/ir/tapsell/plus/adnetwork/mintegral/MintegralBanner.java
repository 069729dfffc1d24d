/*
 * Loads and shows MBridge banner views for a zone. A request reads the unit id from the extra
 * params. Then, on the main thread, it builds the view, sizes it, initializes it with the zone and
 * unit ids, and starts loading. The first successful load hands the view to the load callback
 * inside a response. Showing adds that view to an empty container and sets the ready flag; after
 * that, further loads of the same view are reported as events rather than new responses.
 * clearContainer empties the container and releases the view.
 */
package ir.tapsell.plus.adnetwork.mintegral;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBridgeIds;

import ir.tapsell.plus.Logger;
import ir.tapsell.plus.TapsellPlusBannerType;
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

import java.util.Map;

public class MintegralBanner extends BannerAdBase {

    /**
     * Maps each listed banner type to its size in dp and sets that size as the view's layout
     * params; any other type keeps WRAP_CONTENT for both sides. For example, BANNER_300x250 on a
     * screen with density 2.0 gives params of 600 by 500 pixels.
     */
    private void applyBannerSize(Context context, MBBannerView banner, TapsellPlusBannerType bannerType) {
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        switch (bannerType) {
            case BANNER_320x50:
                width = 320;
                height = 50;
                break;
            case BANNER_320x90:
                width = 320;
                height = 90;
                break;
            case BANNER_320x100:
                width = 320;
                height = 100;
                break;
            case BANNER_250x250:
                width = 250;
                height = 250;
                break;
            case BANNER_300x250:
                width = 300;
                height = 250;
                break;
            case BANNER_468x60:
                width = 468;
                height = 60;
                break;
            case BANNER_728x90:
                width = 728;
                height = 90;
                break;
            case BANNER_160x600:
                width = 160;
                height = 600;
                break;
            default:
                break;
        }
        // FrameLayout params are set on the view before it is added to any container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dpToPx(context, width), dpToPx(context, height));
        banner.setLayoutParams(layoutParams);
    }

    /**
     * Converts dp to pixels using the display density and truncates toward zero. Negative values
     * pass through unchanged, so the WRAP_CONTENT (-2) and MATCH_PARENT (-1) flags keep their
     * meaning. For example, 50 dp at density 1.5 gives 75.
     */
    private int dpToPx(Context context, int dp) {
        if (dp < 0) return dp;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void onStandardRequest(StandardBannerAdRequestParams requestParams, AdLoadCallback adLoadCallback) {
        // super clears the ready flag and stores the load callback before any error below can be
        // reported.
        super.onStandardRequest(requestParams, adLoadCallback);
        Logger.debug(false, "requesting an standard banner");
        // Get the unit id from the extra params.
        Map extraParams = requestParams.getExtraParams();
        // A missing map or a missing unit id fails the request at once, before any view is built.
        if (extraParams == null || extraParams.get("unitId") == null) {
            Logger.error("MintegralStandardBanner", "requestStandardBanner: Failed to retrieve unit id");
            notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "requestStandardBanner: Failed to retrieve unit id"));
            return;
        }
        // The cast throws ClassCastException if the stored value is not a String.
        String unitId = (String) extraParams.get("unitId");
        // View creation and loading run on the main thread; any exception thrown there is reported
        // as a load error prefixed with "Unknown: ".
        ThreadUtils.runOnMainThread(() -> {
            try {
                MBBannerView bannerView = new MBBannerView(requestParams.getActivity());
                BannerSize bannerSize = BannerSizes.toMintegralSize(requestParams.getTapsellPlusBannerType());
                if (bannerSize == null) {
                    Logger.error("MintegralStandardBanner", "This Banner Size is not Valid for Mintegral!");
                    return;
                }
                applyBannerSize(requestParams.getActivity(), bannerView, requestParams.getTapsellPlusBannerType());
                // Size comes from two sources: BannerSizes gives the SDK size passed to init,
                // while applyBannerSize has already set the view's own layout params.
                bannerView.init(bannerSize, requestParams.getAdNetworkZoneId(), unitId);
                bannerView.setRefreshTime(60);
                bannerView.setAllowShowCloseBtn(false);

                bannerView.setBannerAdListener(new BannerAdListener() {
                    @Override
                    public void onLoadFailed(MBridgeIds mBridgeIds, String errorMessage) {
                        Logger.debug(false, "MintegralStandardBanner", "onLoadFailed: " + errorMessage);
                        notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, errorMessage));
                        if (!isReady()) {
                            ThreadUtils.runOnMainThreadSafely(bannerView::release);
                        }
                    }

                    @Override
                    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "onLoadSuccess");
                        // Before show, a load delivers the view inside a response to the load
                        // callback; once show has set ready, later loads of the same view go
                        // through notifyLoaded to the event listener instead.
                        if (isReady()) {
                            notifyLoaded(new AdNetworkEvent(requestParams.getAdNetworkZoneId()));
                        } else {
                            notifyResponseLoaded(new MintegralBannerResponse(bannerView, mBridgeIds, requestParams.getAdNetworkZoneId()));
                        }
                    }

                    @Override
                    public void onLogImpression(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "onLogImpression");
                    }

                    @Override
                    public void onClick(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "onClick");
                    }

                    @Override
                    public void onLeaveApp(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "onLeaveApp");
                    }

                    @Override
                    public void showFullScreen(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "showFullScreen");
                    }

                    @Override
                    public void closeFullScreen(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "closeFullScreen");
                    }

                    @Override
                    public void onCloseBanner(MBridgeIds mBridgeIds) {
                        Logger.debug(false, "MintegralStandardBanner", "onCloseBanner");
                    }
                });


                bannerView.load();

            } catch (Exception e) {
                notifyLoadError(new AdNetworkError(requestParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Unknown: " + e.getLocalizedMessage()));
            }
        });
    }

    @Override
    public void onStandardShow(AdNetworkStandardShowParams showParams) {
        super.onStandardShow(showParams);
        // The response must be one built by this adapter's load path; anything else is a show
        // error.
        if (!(showParams.getAdResponse() instanceof MintegralBannerResponse)) {
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL,
                    "Unexpected error occurred retrieving adResponse"));
            return;
        }
        MintegralBannerResponse adResponse = (MintegralBannerResponse) showParams.getAdResponse();
        // A response made with the zone-id-only constructor has no view and is rejected here.
        if (adResponse.getBannerView() == null) {
            notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "Banner is not Ready!"));
            return;
        }
        // The view is added only to an empty container; on success the shown event fires and ready
        // becomes true, which changes how later loads and failures are handled.
        ThreadUtils.runOnMainThread(() -> {
            // getAdContainer must be non-null here; clearContainer is the way to empty the
            // container before another show.
            if (showParams.getAdContainer().getChildCount() == 0) {
                showParams.getAdContainer().addView(adResponse.getBannerView());
                notifyShown(new AdNetworkEvent(showParams.getAdNetworkZoneId()));
                setReady(true);
            } else {
                notifyShowError(new AdNetworkError(showParams.getAdNetworkZoneId(), AdNetworkEnum.MINTEGRAL, "adContainer should not have child!"));
            }
        });
    }

    @Override
    public void clearContainer(AdNetworkResponse adNetworkResponse, ViewGroup adContainer) {
        super.clearContainer(adNetworkResponse, adContainer);
        // super has already removed every view from the container; the banner view is then
        // released. Responses of any other type are left alone.
        if ((adNetworkResponse instanceof MintegralBannerResponse)) {
            MintegralBannerResponse response = (MintegralBannerResponse) adNetworkResponse;
            MBBannerView adView = response.getBannerView();
            if (adView != null) {
                adView.release();
            }
        }
    }
}
