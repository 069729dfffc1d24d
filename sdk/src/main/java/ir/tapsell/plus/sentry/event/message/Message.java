/*
 * Wraps an event's text so Gson writes it under "message"; Builder sets the text and build passes
 * it to the private constructor.
 */
package ir.tapsell.plus.sentry.event.message;

import com.google.gson.annotations.SerializedName;

/**
 * The text of an event, under "message".
 */
public class Message {

    @SerializedName("message")
    private String message;

    private Message(Builder builder) {
        this.message = builder.message;
    }

    public static class Builder {
        private String message;

        /**
         * A null text is kept as null.
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Message build() {
            return new Message(this);
        }
    }
}
