package ir.tapsell.plus.sentry.event.exception;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.report.exception.Mechanism;
import ir.tapsell.plus.report.stacktrace.StackTrace;

/**
 * One exception entry for a report. Gson nests mechanism and stacktrace as JSON objects under
 * "mechanism" and "stacktrace".
 */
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

    private ExceptionValue(ExceptionInfoBuilder exceptionInfoBuilder) {
        this.type = exceptionInfoBuilder.type;
        this.value = exceptionInfoBuilder.value;
        this.module = exceptionInfoBuilder.module;
        this.threadId = exceptionInfoBuilder.threadId;
        this.mechanism = exceptionInfoBuilder.mechanism;
        this.stacktrace = exceptionInfoBuilder.stacktrace;
    }

    public static class ExceptionInfoBuilder {

        private String type;
        private String value;
        private String module;
        private String threadId;
        private Mechanism mechanism;
        private StackTrace stacktrace;

        public ExceptionInfoBuilder setType(String type) {
            this.type = type;
            return this;
        }

        public ExceptionInfoBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        /**
         * The StackTrace is kept by reference, not copied. Changes made to it after this call show
         * up in every ExceptionValue built from this builder.
         */
        public ExceptionInfoBuilder setStacktrace(StackTrace stackTrace) {
            this.stacktrace = stackTrace;
            return this;
        }

        /**
         * Each call returns a new instance built from the builder's values at that moment.
         */
        public ExceptionValue build() {
            return new ExceptionValue(this);
        }
    }


}
