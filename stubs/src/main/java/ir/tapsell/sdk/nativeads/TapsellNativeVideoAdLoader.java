// Stand-in for the ad SDK's ir.tapsell.sdk.nativeads.TapsellNativeVideoAdLoader: inflates the content template, fills its views from the model's suggestion and hands the filled ad back.
package ir.tapsell.sdk.nativeads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.tapsell.sdk.models.suggestions.NativeVideoAdSuggestion;
import ir.tapsell.sdk.models.tapsellModel.TapsellNativeVideoAdModel;

public class TapsellNativeVideoAdLoader {
    /**
     * The playback options (auto start, buttons, mute) and the app-installation template are
     * accepted and not used: the stand-in plays no video and serves content ads only.
     */
    public static class Builder {
        private int contentViewTemplate;
        private int clickableViewId;
        private int ctaButtonId;
        private int descriptionId;
        private int logoId;
        private int sponsoredId;
        private int titleId;
        private int videoId;

        public Builder setContentViewTemplate(int id) {
            contentViewTemplate = id;
            return this;
        }

        public Builder setAppInstallationViewTemplate(int id) {
            return this;
        }

        public Builder setClickableViewId(int id) {
            clickableViewId = id;
            return this;
        }

        public Builder setCTAButtonId(int id) {
            ctaButtonId = id;
            return this;
        }

        public Builder setDescriptionId(int id) {
            descriptionId = id;
            return this;
        }

        public Builder setLogoId(int id) {
            logoId = id;
            return this;
        }

        public Builder setRatingId(int id) {
            return this;
        }

        public Builder setSponsoredId(int id) {
            sponsoredId = id;
            return this;
        }

        public Builder setTitleId(int id) {
            titleId = id;
            return this;
        }

        public Builder setVideoId(int id) {
            videoId = id;
            return this;
        }

        public Builder setAutoStartVideoOnScreenEnabled(boolean enabled) {
            return this;
        }

        public Builder setFullscreenBtnEnabled(boolean enabled) {
            return this;
        }

        public Builder setMuteVideoBtnEnabled(boolean enabled) {
            return this;
        }

        public Builder setMuteVideo(boolean mute) {
            return this;
        }

        public TapsellNativeVideoAdLoader create(Context context, TapsellNativeVideoAdModel model) {
            return new TapsellNativeVideoAdLoader(this, context, model);
        }
    }

    private final Builder builder;
    private final Context context;
    private final TapsellNativeVideoAdModel model;

    private TapsellNativeVideoAdLoader(Builder builder, Context context, TapsellNativeVideoAdModel model) {
        this.builder = builder;
        this.context = context;
        this.model = model;
    }

    public void loadAd(TapsellNativeVideoAdLoadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeVideoAdSuggestion suggestion = model == null ? null : model.getAdSuggestion();
            if (suggestion == null) {
                listener.onNoAdAvailable();
                return;
            }
            if (builder.contentViewTemplate == 0) {
                listener.onError("No content view template");
                return;
            }
            View adView = LayoutInflater.from(context).inflate(builder.contentViewTemplate, null, false);
            setText(adView, builder.titleId, suggestion.getTitle());
            setText(adView, builder.descriptionId, suggestion.getDescription());
            setText(adView, builder.ctaButtonId, suggestion.getCallToActionText());
            setText(adView, builder.sponsoredId, "Ad");
            // Unlike the SDK, which shows the ad's own logo image, this stub fetches nothing and
            // gives the logo view a plain colour placeholder.
            View logo = find(adView, builder.logoId);
            if (logo instanceof ImageView) {
                ((ImageView) logo).setImageDrawable(new ColorDrawable(Color.rgb(200, 230, 201)));
            }
            // Unlike the SDK, which plays the ad's video in this container, this stub plays
            // nothing. When the view is a ViewGroup, it only adds a dark text frame naming the ad
            // id.
            View video = find(adView, builder.videoId);
            if (video instanceof ViewGroup) {
                TextView frame = new TextView(context);
                frame.setText("Video " + suggestion.getAdId());
                frame.setGravity(Gravity.CENTER);
                frame.setBackgroundColor(Color.DKGRAY);
                frame.setTextColor(Color.WHITE);
                ((ViewGroup) video).addView(frame, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            TapsellNativeVideoAd ad = new TapsellNativeVideoAd(adView, suggestion.getAdId());
            View clickable = find(adView, builder.clickableViewId != 0 ? builder.clickableViewId : builder.ctaButtonId);
            if (clickable != null) clickable.setOnClickListener(v -> ad.onClick());
            listener.onRequestFilled(ad);
        });
    }

    private static View find(View root, int id) {
        return id == 0 ? null : root.findViewById(id);
    }

    private static void setText(View root, int id, String text) {
        View view = find(root, id);
        if (view instanceof TextView) ((TextView) view).setText(text);
    }
}
