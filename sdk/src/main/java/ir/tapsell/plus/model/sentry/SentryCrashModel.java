/*
 * Carries one crash report for Gson, whose annotations map the user and exception objects to the
 * dotted keys "sentry.interfaces.User" and "sentry.interfaces.Exception".
 */
package ir.tapsell.plus.model.sentry;

import com.google.gson.annotations.SerializedName;

public class SentryCrashModel {
    @SerializedName("message")
    public String message;
    @SerializedName("timestamp")
    public String timestamp;
    @SerializedName("platform")
    public String platform;
    @SerializedName("sentry.interfaces.User")
    public UserModel user;
    @SerializedName("contexts")
    public ContextModel contexts;
    @SerializedName("tags")
    public TagsModel tags;
    @SerializedName("level")
    public String level;
    @SerializedName("sentry.interfaces.Exception")
    public ExceptionModel crashElement;


}
