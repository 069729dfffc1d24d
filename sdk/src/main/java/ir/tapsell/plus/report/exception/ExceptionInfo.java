/*
 * Holds a report's exception entries for Gson to write under "values"; ExceptionInfoBuilder
 * collects the list and build passes it to the private constructor.
 */
package ir.tapsell.plus.report.exception;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.sentry.event.exception.ExceptionValue;

import java.util.List;

/**
 * The exception part of a report: its entries, under "values".
 */
public class ExceptionInfo {

    @SerializedName("values")
    private List<ExceptionValue> values;

    private ExceptionInfo(ExceptionInfoBuilder exceptionInfoBuilder) {
        this.values = exceptionInfoBuilder.values;
    }

    public static class ExceptionInfoBuilder {
        private List<ExceptionValue> values;

        /**
         * Keeps the list by reference, so later changes to it show in built instances.
         */
        public ExceptionInfoBuilder setExceptions(List<ExceptionValue> values) {
            this.values = values;
            return this;
        }

        public ExceptionInfo build() {
            return new ExceptionInfo(this);
        }
    }
}
