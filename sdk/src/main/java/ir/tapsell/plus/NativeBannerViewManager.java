/*
 * Renders a Google native ad, or a Tapsell native banner, into a parent view. setup stores the
 * inflater, parent, layout and view ids that both render paths read, so it must run first.
 * showNativeAd inflates the layout, looks up each view by id, registers the views with the
 * NativeAdView root and checks their types, all on the calling thread. It then swaps the ad into
 * the parent and fills it on the main thread. renderAd hands the parent and layout to the Tapsell
 * banner manager and binds the ad by id on the main thread.
 */
package ir.tapsell.plus;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import ir.tapsell.sdk.nativeads.TapsellNativeBanner;
import ir.tapsell.sdk.nativeads.TapsellNativeBannerManager;
import ir.tapsell.sdk.nativeads.views.RateStarView;

public class NativeBannerViewManager {
    /**
     * Resource ids of the ad's subviews inside the layout, set by setup.
     */
    NativeManager.AdViewIds adViewIds;
    LayoutInflater inflater;
    private Context context;
    private int contentViewTemplate;
    private ViewGroup parentView;
    /**
     * Holder from the most recent showNativeAd call.
     */
    private ViewHolder viewHolder;

    NativeBannerViewManager(Context context) {
        this.context = context;
    }

    /**
     * Because this runs on the caller's thread, a type error from validateViews is thrown to the
     * caller of showNativeAd before anything is posted.
     */
    private NativeBannerViewManager.ViewHolder createViewHolder(final LayoutInflater inflater, int layoutTemplate,
                                                                final NativeManager.AdViewIds adViewIds) {
        // Instantiate the view holder and inflate the ad layout passed in.
        NativeBannerViewManager.ViewHolder adHolder = new NativeBannerViewManager.ViewHolder();
        // Inflated without a parent; attachViewHolder adds the result later.
        adHolder.rootView = inflater.inflate(layoutTemplate, null, false);
        bindViewIds(adHolder, adViewIds);
        onViewHolderReady(adHolder);
        validateViews(adHolder);
        return adHolder;
    }

    private void bindViewIds(NativeBannerViewManager.ViewHolder adHolder, NativeManager.AdViewIds adViewIds) {
        adHolder.contentView = adHolder.rootView.findViewById(adViewIds.containerId);
        adHolder.ctaView = adHolder.rootView.findViewById(adViewIds.ctaId);
        adHolder.headlineView = adHolder.rootView.findViewById(adViewIds.titleId);
        adHolder.iconView = adHolder.rootView.findViewById(adViewIds.logoId);
        adHolder.mainImageView = adHolder.rootView.findViewById(adViewIds.mainImageId);

        // The media view is looked up only when the Mobile Ads class is on the classpath, so it
        // stays null otherwise.
        if (AndroidUtils.isClassAvailable("com.google.android.gms.ads.MobileAds")) {
            adHolder.mediaView = adHolder.rootView.findViewById(adViewIds.mediaViewId);
        }

        adHolder.bodyView = adHolder.rootView.findViewById(adViewIds.descriptionId);
        adHolder.ratingView = adHolder.rootView.findViewById(adViewIds.ratingId);
        adHolder.secondaryCtaView = adHolder.rootView.findViewById(adViewIds.clickableId);

        // set view references to the native ad
        if (AndroidUtils.isClassAvailable("com.google.android.gms.ads.MobileAds") && adHolder.rootView instanceof NativeAdView) {
            NativeAdView nativeAdViewParent = (NativeAdView) adHolder.rootView;
            if (adHolder.headlineView != null)
                nativeAdViewParent.setHeadlineView(adHolder.headlineView);
            if (adHolder.bodyView != null)
                nativeAdViewParent.setBodyView(adHolder.bodyView);
            if (adHolder.iconView != null)
                nativeAdViewParent.setIconView(adHolder.iconView);
            if (adHolder.mediaView != null)
                nativeAdViewParent.setMediaView(adHolder.mediaView);
            if (adHolder.ctaView != null)
                nativeAdViewParent.setCallToActionView(adHolder.ctaView);
            // When both are present, the second setCallToActionView call wins, so the clickable
            // view is registered instead of the CTA view.
            if (adHolder.secondaryCtaView != null)
                nativeAdViewParent.setCallToActionView(adHolder.secondaryCtaView);
        }
    }

    /**
     * Does nothing; it runs after ids are bound and before validation.
     */
    private void onViewHolderReady(NativeBannerViewManager.ViewHolder adHolder) {
    }

    /**
     * Checks that the bound views have the types the ad binding expects.
     */
    private void validateViews(ViewHolder viewHolder) {
        if (viewHolder.iconView != null && !(viewHolder.iconView instanceof ImageView)) {
            throw new IllegalArgumentException("Id passed for logo of native banner ad points to a non-ImageView view.");
        }

        if (viewHolder.ctaView != null && !(viewHolder.ctaView instanceof TextView)) {
            throw new IllegalArgumentException("Id passed for call"
                    + "-to-action button of native banner ad points to a non-TextView view.");
        }

        if (viewHolder.headlineView != null && !(viewHolder.headlineView instanceof TextView)) {
            throw new IllegalArgumentException("Id passed for title of native banner ad points to a non-TextView view.");
        }

        if (viewHolder.bodyView != null && !(viewHolder.bodyView instanceof TextView)) {
            throw new IllegalArgumentException("Id passed for description of native banner ad points to a non-TextView view.");
        }

        if (viewHolder.ratingView != null) {
            if (!(viewHolder.ratingView instanceof RatingBar) && !(viewHolder.ratingView instanceof RateStarView))
                throw new IllegalArgumentException("Id passed for rate bar of native banner ad points to a non-RatingBar and " + "non-RateStar view.");
        }
        // bindNativeAd casts the root to NativeAdView without a check, so this check keeps that
        // cast from failing.
        if (viewHolder.rootView != null) {
            if (!(viewHolder.rootView instanceof NativeAdView)) {
                throw new IllegalArgumentException("ViewHolder root view of" + "native banner ad points to a non-com.google.android.gms.ads.nativead.NativeAdView view.");
            }
        }
    }

    private void attachViewHolder(ViewGroup parentView, ViewHolder viewHolder) {
        Logger.infoTagged(false, "NativeBannerViewManager", "view holder attached");
        // Clearing the parent first means a later showNativeAd replaces the earlier ad instead of
        // stacking beside it.
        parentView.removeAllViews();
        // An index of -1 appends the view after any existing children.
        parentView.addView(viewHolder.rootView, -1);
    }

    private void bindNativeAd(NativeBannerViewManager.ViewHolder adHolder, NativeAd nativeAd) {
        if (adHolder.mainImageView != null) {
            // INVISIBLE hides the main image while keeping its layout space.
            adHolder.mainImageView.setVisibility(View.INVISIBLE);
        }
        if (adHolder.contentView != null) {
            adHolder.contentView.setVisibility(View.VISIBLE);
        }
        if (adHolder.headlineView != null) {
            ((TextView) adHolder.headlineView).setText(nativeAd.getHeadline());
        }

        if (adHolder.bodyView != null) {
            ((TextView) adHolder.bodyView).setText(nativeAd.getBody());
        }

        if (adHolder.ctaView != null) {
            ((TextView) adHolder.ctaView).setText(nativeAd.getCallToAction());
        }

        if (adHolder.iconView != null) {
            if (nativeAd.getIcon() != null) {
                ((ImageView) adHolder.iconView).setImageDrawable(nativeAd.getIcon().getDrawable());
                adHolder.iconView.setVisibility(View.VISIBLE);
            } else {
                // Without an icon the view is hidden but keeps its space, so the layout does not
                // shift.
                adHolder.iconView.setVisibility(View.INVISIBLE);
            }
        }

        if (adHolder.rootView != null)
            ((NativeAdView) adHolder.rootView).setNativeAd(nativeAd);
        else
            Logger.warnTagged("NativeBannerViewManager", "adHolder should not be null!");

        Logger.infoTagged(false, "NativeBannerViewManager", "bindView");

    }

    public NativeBannerViewManager setup(final LayoutInflater inflater, final ViewGroup parentView,
                                         final int contentViewTemplate, final NativeManager.AdViewIds adViewIds) {
        this.parentView = parentView;
        this.contentViewTemplate = contentViewTemplate;
        this.inflater = inflater;
        this.adViewIds = adViewIds;
        Logger.debugTagged(false, "NativeBannerViewManager", "ad view created");
        return this;
    }

    /**
     * The banner manager is built on the caller's thread; only the binding is posted to the main
     * thread.
     */
    public void renderAd(Activity activity, TapsellNativeBanner tapsellPlusNativeBanner, AdHolder adHolder, String zoneId) {
        adHolder.setTapsellNativeBannerViewManager(new TapsellNativeBannerManager.Builder()
                .setParentView(parentView)
                .setContentViewTemplate(contentViewTemplate)
                .inflateTemplate(activity));
        ThreadUtils.runOnMainThread(() -> TapsellNativeBannerManager.bindAd(activity, adHolder.getTapsellNativeBannerViewManager(),
                zoneId, tapsellPlusNativeBanner.adId));
    }

    public void showNativeAd(final NativeAd nativeAd) {
        final ViewHolder holder = createViewHolder(this.inflater, this.contentViewTemplate, this.adViewIds);
        this.viewHolder = holder;
        // Attach and bind run together on the main thread, so the views are in the parent before
        // the ad is set on them.
        ThreadUtils.runOnMainThread(() -> {
            attachViewHolder(parentView, holder);
            bindNativeAd(holder, nativeAd);
        });
    }

    /**
     * Each field is null when its id is not found in the layout; every bind step checks for that.
     */
    private static class ViewHolder {
        private View rootView;
        private View contentView;
        private ImageView mainImageView;
        private MediaView mediaView;
        private View ctaView;
        private View headlineView;
        private ImageView iconView;
        private View bodyView;
        private View ratingView;
        private View secondaryCtaView;
    }
}
