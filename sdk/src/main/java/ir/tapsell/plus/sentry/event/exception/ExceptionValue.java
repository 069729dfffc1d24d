/*
 * Builds one exception entry of an error report; Gson writes its fields under the JSON names given
 * in the annotations. The constructor is private, so values come only from ExceptionValueBuilder:
 * setters fill the builder, and build copies its fields into a new ExceptionValue.
 */
package ir.tapsell.plus.sentry.event.exception;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.report.exception.Mechanism;
import ir.tapsell.plus.report.stacktrace.StackTrace;

public class ExceptionValue {

    @SerializedName("type")
    private String type;

    @SerializedName("value")
    private String value;

    @SerializedName("module")
    private String module;

    @SerializedName("thread_id")
    private String threadId;

    @SerializedName("mechanism")
    private Mechanism mechanism;

    @SerializedName("stacktrace")
    private StackTrace stacktrace;

    /**
     * Each field is copied at construction, so setter calls made on the builder afterwards do not
     * change a value that is already built.
     */
    private ExceptionValue(ExceptionValueBuilder exceptionValueBuilder) {
        this.type = exceptionValueBuilder.type;
        this.value = exceptionValueBuilder.value;
        this.module = exceptionValueBuilder.module;
        this.threadId = exceptionValueBuilder.threadId;
        this.mechanism = exceptionValueBuilder.mechanism;
        this.stacktrace = exceptionValueBuilder.stacktrace;
    }

    /**
     * Only type, value and stacktrace have setters, so module, threadId and mechanism stay null in
     * every value this builder makes.
     */
    public static class ExceptionValueBuilder {

        private String type;
        private String value;
        private String module;
        private String threadId;
        private Mechanism mechanism;
        private StackTrace stacktrace;

        public ExceptionValueBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public ExceptionValueBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        /**
         * The StackTrace is kept by reference, not copied. Changes made to it after this call show
         * up in every ExceptionValue built from this builder.
         */
        public ExceptionValueBuilder setStacktrace(StackTrace stackTrace) {
            this.stacktrace = stackTrace;
            return this;
        }

        /**
         * Each call returns a new ExceptionValue, so one builder can make several values.
         */
        public ExceptionValue build() {
            return new ExceptionValue(this);
        }
    }


}
