/*
 * Models the JSON body of a Sentry event, with each field written by Gson under the key named in
 * its annotation. Instances come only from the nested Builder, whose build passes itself to the
 * private constructor. The builder has setters for nine fields: id, timestamp, platform, level,
 * tags, sdk, exception, message and contexts. Every other field stays null, and with Gson's
 * default settings null fields are left out of the output.
 */
package ir.tapsell.plus.sentry.event;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.sentry.event.breadcrumbs.Breadcrumbs;
import ir.tapsell.plus.report.context.ReportContext;
import ir.tapsell.plus.report.exception.ExceptionInfo;
import ir.tapsell.plus.sentry.event.message.Message;
import ir.tapsell.plus.report.module.ModuleInfo;
import ir.tapsell.plus.sentry.event.user.User;

import java.util.List;

public class Event {

    @SerializedName("event_id")
    private String eventId;

    /**
     * Local time with a numeric offset, in the format SentryReportBuilder produces.
     */
    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("platform")
    private String platform;

    /**
     * String form of a Level, taken from its getValue in SentryReportBuilder.
     */
    @SerializedName("level")
    private String level;

    @SerializedName("logger")
    private String logger;

    @SerializedName("transaction")
    private String transaction;

    @SerializedName("server_name")
    private String serverName;

    @SerializedName("release")
    private String release;

    @SerializedName("dist")
    private String dist;

    @SerializedName("tags")
    private AppTags tags;

    @SerializedName("environment")
    private String environment;

    /**
     * Wildcard list with no builder setter, so built events carry null here.
     */
    @SerializedName("modules")
    private List<?> modules;

    @SerializedName("extra")
    private Extra extra;

    @SerializedName("fingerprint")
    private List<String> fingerprint;

    @SerializedName("sdk")
    private ModuleInfo sdk;

    @SerializedName("exception")
    private ExceptionInfo exception;

    @SerializedName("message")
    private Message message;

    @SerializedName("breadcrumbs")
    private Breadcrumbs breadcrumbs;

    @SerializedName("user")
    private User user;

    @SerializedName("contexts")
    private ReportContext contexts;

    /**
     * Copies references only: lists and nested objects are shared with the builder, not
     * duplicated.
     */
    private Event(Builder builder) {
        this.eventId = builder.eventId;
        this.timestamp = builder.timestamp;
        this.platform = builder.platform;
        this.level = builder.level;
        this.logger = builder.logger;
        this.transaction = builder.transaction;
        this.serverName = builder.serverName;
        this.release = builder.release;
        this.dist = builder.dist;
        this.tags = builder.tags;
        this.environment = builder.environment;
        this.modules = builder.modules;
        this.fingerprint = builder.fingerprint;
        this.exception = builder.exception;
        this.message = builder.message;
        this.breadcrumbs = builder.breadcrumbs;
        this.user = builder.user;
        this.contexts = builder.contexts;
        this.sdk = builder.sdk;
    }


    /**
     * Setters return this for chaining; setting a field twice keeps the last value, and build can
     * run again to make another Event from the same values.
     */
    public static class Builder {

        private String eventId;
        private String timestamp;
        private String platform;
        private String level;
        private String logger;
        private String transaction;
        private String serverName;
        private String release;
        private String dist;
        private AppTags tags;
        private String environment;
        private List<?> modules;
        private Extra extra;
        private List<String> fingerprint;
        private ExceptionInfo exception;
        private Message message;
        private Breadcrumbs breadcrumbs;
        private User user;
        private ReportContext contexts;
        private ModuleInfo sdk;


        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }


        public Builder setTimestamp(String timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setPlatform(String platform) {
            this.platform = platform;
            return this;
        }

        public Builder setLevel(String level) {
            this.level = level;
            return this;
        }

        public Builder setTags(AppTags tags) {
            this.tags = tags;
            return this;
        }

        public Builder setSdk(ModuleInfo sdk) {
            this.sdk = sdk;
            return this;
        }

        public Builder setException(ExceptionInfo exception) {
            this.exception = exception;
            return this;
        }

        public Builder setMessage(Message message) {
            this.message = message;
            return this;
        }

        public Builder setContexts(ReportContext contexts) {
            this.contexts = contexts;
            return this;
        }


        public Event build() {
            return new Event(this);
        }


    }
}
