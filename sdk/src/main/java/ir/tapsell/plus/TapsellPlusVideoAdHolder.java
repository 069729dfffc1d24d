/*
 * Holds the settings for showing a video native ad: a container, subview ids within a layout, two
 * layout templates and four playback flags. Instances come from Builder, which starts with the
 * Tapsell SDK's default view ids and this module's templates. After building, every field can
 * still be changed through chainable setters that return the same instance. No value is checked
 * anywhere; each is stored as given.
 */
package ir.tapsell.plus;

import android.view.ViewGroup;

public class TapsellPlusVideoAdHolder implements NoProguard {
    /**
     * Each id is a view id looked up inside the inflated template.
     */
    private int titleId;
    private int descriptionId;
    private int videoId;
    private int logoId;
    private int ctaId;
    private int sponsoredId;
    private int ratingId;
    /**
     * Stays 0 unless set; 0 is never a valid resource id.
     */
    private int clickableId;
    /**
     * Layout resource ids; Builder defaults them to the content and app-installation video
     * templates.
     */
    private int contentViewTemplate;
    private int appInstallationViewTemplate;
    private boolean autoStartVideo;
    private boolean fullscreenBtnEnabled;
    private boolean muteVideoBtnEnabled;
    private boolean muteVideo;
    /**
     * Builder leaves this null unless setAdContainer is called, and build does not check it.
     */
    private ViewGroup adContainer;

    /**
     * Package-private, so code outside this package gets instances only through Builder.
     */
    TapsellPlusVideoAdHolder(
            ViewGroup adContainer, int titleId, int descriptionId, int videoId, int logoId, int ctaId,
            int sponsoredId, int ratingId, int clickableId, int contentViewTemplate,
            int appInstallationViewTemplate, boolean autoStartVideo, boolean fullscreenBtnEnabled,
            boolean muteVideoBtnEnabled, boolean muteVideo
    ) {
        this.adContainer = adContainer;
        this.titleId = titleId;
        this.descriptionId = descriptionId;
        this.videoId = videoId;
        this.logoId = logoId;
        this.ctaId = ctaId;
        this.sponsoredId = sponsoredId;
        this.ratingId = ratingId;
        this.clickableId = clickableId;
        this.contentViewTemplate = contentViewTemplate;
        this.appInstallationViewTemplate = appInstallationViewTemplate;
        this.autoStartVideo = autoStartVideo;
        this.fullscreenBtnEnabled = fullscreenBtnEnabled;
        this.muteVideoBtnEnabled = muteVideoBtnEnabled;
        this.muteVideo = muteVideo;
    }

    public ViewGroup getAdContainer() {
        return adContainer;
    }

    /**
     * Changes the holder in place, so every holder of this reference sees the new container.
     */
    public TapsellPlusVideoAdHolder setAdContainer(ViewGroup adContainer) {
        this.adContainer = adContainer;
        return this;
    }

    public int getTitleId() {
        return titleId;
    }

    public TapsellPlusVideoAdHolder setTitleId(int titleId) {
        this.titleId = titleId;
        return this;
    }

    public int getDescriptionId() {
        return descriptionId;
    }

    public TapsellPlusVideoAdHolder setDescriptionId(int descriptionId) {
        this.descriptionId = descriptionId;
        return this;
    }

    public int getVideoId() {
        return videoId;
    }

    public TapsellPlusVideoAdHolder setVideoId(int videoId) {
        this.videoId = videoId;
        return this;
    }

    public int getLogoId() {
        return logoId;
    }

    public TapsellPlusVideoAdHolder setLogoId(int logoId) {
        this.logoId = logoId;
        return this;
    }

    public int getCtaId() {
        return ctaId;
    }

    public TapsellPlusVideoAdHolder setCtaId(int ctaId) {
        this.ctaId = ctaId;
        return this;
    }

    public int getSponsoredId() {
        return sponsoredId;
    }

    public TapsellPlusVideoAdHolder setSponsoredId(int sponsoredId) {
        this.sponsoredId = sponsoredId;
        return this;
    }

    public int getRatingId() {
        return ratingId;
    }

    public TapsellPlusVideoAdHolder setRatingId(int ratingId) {
        this.ratingId = ratingId;
        return this;
    }

    public int getClickableId() {
        return clickableId;
    }

    /**
     * The setters return this, so calls can be chained on an already built holder.
     */
    public TapsellPlusVideoAdHolder setClickableId(int clickableId) {
        this.clickableId = clickableId;
        return this;
    }

    public int getContentViewTemplate() {
        return contentViewTemplate;
    }

    /**
     * Takes a layout resource id, not a view id, unlike the id setters above.
     */
    public TapsellPlusVideoAdHolder setContentViewTemplate(int contentViewTemplate) {
        this.contentViewTemplate = contentViewTemplate;
        return this;
    }

    public int getAppInstallationViewTemplate() {
        return appInstallationViewTemplate;
    }

    public TapsellPlusVideoAdHolder setAppInstallationViewTemplate(int appInstallationViewTemplate) {
        this.appInstallationViewTemplate = appInstallationViewTemplate;
        return this;
    }

    public boolean isAutoStartVideo() {
        return autoStartVideo;
    }

    /**
     * The four flags are stored independently; nothing here links muteVideo to
     * muteVideoBtnEnabled.
     */
    public TapsellPlusVideoAdHolder setAutoStartVideo(boolean autoStartVideo) {
        this.autoStartVideo = autoStartVideo;
        return this;
    }

    public boolean isFullscreenBtnEnabled() {
        return fullscreenBtnEnabled;
    }

    public TapsellPlusVideoAdHolder setFullscreenBtnEnabled(boolean fullscreenBtnEnabled) {
        this.fullscreenBtnEnabled = fullscreenBtnEnabled;
        return this;
    }

    public boolean isMuteVideoBtnEnabled() {
        return muteVideoBtnEnabled;
    }

    public TapsellPlusVideoAdHolder setMuteVideoBtnEnabled(boolean muteVideoBtnEnabled) {
        this.muteVideoBtnEnabled = muteVideoBtnEnabled;
        return this;
    }

    public boolean isMuteVideo() {
        return muteVideo;
    }

    /**
     * The default is false, so video sound is on unless this is set.
     */
    public TapsellPlusVideoAdHolder setMuteVideo(boolean muteVideo) {
        this.muteVideo = muteVideo;
        return this;
    }

    /**
     * Builder for producing {@link TapsellPlusVideoAdHolder}.
     */
    public static class Builder implements NoProguard {
        /**
         * Starts as null; build passes it on unchecked.
         */
        private ViewGroup adContainer;
        /**
         * The default view ids come from the Tapsell SDK's R class, while the templates below use
         * this module's R.
         */
        private int titleId = ir.tapsell.sdk.R.id.tapsell_nativead_title;
        private int descriptionId = ir.tapsell.sdk.R.id.tapsell_nativead_description;
        private int videoId = ir.tapsell.sdk.R.id.tapsell_nativead_video;
        private int logoId = ir.tapsell.sdk.R.id.tapsell_nativead_logo;
        private int ctaId = ir.tapsell.sdk.R.id.tapsell_nativead_cta;
        private int sponsoredId = ir.tapsell.sdk.R.id.tapsell_nativead_sponsored;
        private int ratingId = ir.tapsell.sdk.R.id.tapsell_nativead_rating;
        /**
         * 0 leaves the clickable view unset unless setClickableId is called.
         */
        private int clickableId = 0;
        /**
         * A custom template must use the same view ids, or the ids must be changed along with it.
         */
        private int contentViewTemplate = R.layout.tapsell_content_video_ad_template;
        private int appInstallationViewTemplate = R.layout.tapsell_app_installation_video_ad_template;
        /**
         * By default video starts on its own, the fullscreen and mute buttons are shown, and sound
         * is on.
         */
        private boolean autoStartVideo = true;
        private boolean fullscreenBtnEnabled = true;
        private boolean muteVideoBtnEnabled = true;
        private boolean muteVideo = false;

        public Builder setTitleId(int titleId) {
            this.titleId = titleId;
            return this;
        }

        public Builder setDescriptionId(int descriptionId) {
            this.descriptionId = descriptionId;
            return this;
        }

        public Builder setVideoId(int videoId) {
            this.videoId = videoId;
            return this;
        }

        public Builder setLogoId(int logoId) {
            this.logoId = logoId;
            return this;
        }

        public Builder setCtaId(int ctaId) {
            this.ctaId = ctaId;
            return this;
        }

        public Builder setSponsoredId(int sponsoredId) {
            this.sponsoredId = sponsoredId;
            return this;
        }

        public Builder setRatingId(int ratingId) {
            this.ratingId = ratingId;
            return this;
        }

        public Builder setClickableId(int clickableId) {
            this.clickableId = clickableId;
            return this;
        }

        public Builder setContentViewTemplate(int contentViewTemplate) {
            this.contentViewTemplate = contentViewTemplate;
            return this;
        }

        public Builder setAppInstallationViewTemplate(int appInstallationViewTemplate) {
            this.appInstallationViewTemplate = appInstallationViewTemplate;
            return this;
        }

        public Builder setAutoStartVideo(boolean autoStartVideo) {
            this.autoStartVideo = autoStartVideo;
            return this;
        }

        public Builder setFullscreenBtnEnabled(boolean fullscreenBtnEnabled) {
            this.fullscreenBtnEnabled = fullscreenBtnEnabled;
            return this;
        }

        public Builder setMuteVideoBtnEnabled(boolean muteVideoBtnEnabled) {
            this.muteVideoBtnEnabled = muteVideoBtnEnabled;
            return this;
        }

        public Builder setMuteVideo(boolean muteVideo) {
            this.muteVideo = muteVideo;
            return this;
        }

        /**
         * @param adContainer Container of ad views
         */
        public Builder setAdContainer(ViewGroup adContainer) {
            this.adContainer = adContainer;
            return this;
        }

        /**
         * Each call makes a new holder from the builder's current values. Ids and flags are
         * copied, so later builder changes do not touch holders already built; the container
         * reference is shared.
         */
        public TapsellPlusVideoAdHolder build() {
            return new TapsellPlusVideoAdHolder(
                    this.adContainer, this.titleId, this.descriptionId, this.videoId, this.logoId,
                    this.ctaId, this.sponsoredId, this.ratingId, this.clickableId,
                    this.contentViewTemplate, this.appInstallationViewTemplate, this.autoStartVideo,
                    this.fullscreenBtnEnabled, this.muteVideoBtnEnabled, this.muteVideo);
        }
    }
}
