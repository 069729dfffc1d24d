/*
 * Holds one exception's frames for Gson to write under "frames"; instances come only from Builder,
 * whose build passes its list to the private constructor.
 */
package ir.tapsell.plus.report.stacktrace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The frames of one exception, under "frames".
 */
public class StackTrace {

    @SerializedName("frames")
    private List<FrameInfo> frames;

    private StackTrace(Builder builder) {
        this.frames = builder.frames;
    }

    public static class Builder {
        private List<FrameInfo> frames;

        /**
         * Stored by reference, not copied.
         */
        public Builder setFrames(List<FrameInfo> frames) {
            this.frames = frames;
            return this;
        }

        public StackTrace build() {
            return new StackTrace(this);
        }
    }
}
