/*
 * Models one stack frame for a report: source file, function, module, line and column, surrounding
 * source lines, an in-app flag and variables. Gson writes each of these under its snake_case key.
 * FrameInfoBuilder collects values through chained setters, and build hands the builder to the
 * private constructor, which copies fields from it into the frame.
 */
package ir.tapsell.plus.report.stacktrace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FrameInfo {

    @SerializedName("filename")
    private String filename;

    @SerializedName("function")
    private String function;

    @SerializedName("raw_function")
    private String rawFunction;

    @SerializedName("module")
    private String module;

    /**
     * Line and column are primitives, so a position that was never set is serialized as 0 rather
     * than left out.
     */
    @SerializedName("lineno")
    private int lineno;

    @SerializedName("colno")
    private int colno;

    @SerializedName("abs_path")
    private String absPath;

    @SerializedName("context_line")
    private String contextLine;

    @SerializedName("pre_context")
    private List<String> preContext;

    @SerializedName("post_context")
    private List<String> postContext;

    /**
     * A primitive boolean, so a frame whose flag was never set is written with in_app as false.
     */
    @SerializedName("in_app")
    private boolean inApp;

    @SerializedName("vars")
    private Variables variables;

    /**
     * Copies the builder's values one field at a time; strings left unset stay null, which a
     * default Gson instance leaves out of the JSON.
     */
    private FrameInfo(FrameInfoBuilder frameInfoBuilder) {

        this.filename = frameInfoBuilder.filename;
        this.function = frameInfoBuilder.function;
        this.rawFunction = frameInfoBuilder.rawFunction;
        this.module = frameInfoBuilder.module;
        this.lineno = frameInfoBuilder.lineno;
        this.colno = frameInfoBuilder.colno;
        this.absPath = frameInfoBuilder.absPath;
        this.contextLine = frameInfoBuilder.contextLine;
        this.preContext = frameInfoBuilder.preContext;
        this.postContext = frameInfoBuilder.postContext;
        this.inApp = frameInfoBuilder.inApp;
    }

    public static class FrameInfoBuilder {
        private String filename;
        private String function;
        private String rawFunction;
        private String module;
        private int lineno;
        private int colno;
        private String absPath;
        private String contextLine;
        private List<String> preContext;
        private List<String> postContext;
        private boolean inApp;
        private Variables variables;

        public FrameInfoBuilder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public FrameInfoBuilder setFunction(String function) {
            this.function = function;
            return this;
        }

        public FrameInfoBuilder setModule(String module) {
            this.module = module;
            return this;
        }

        public FrameInfoBuilder setLineno(int lineno) {
            this.lineno = lineno;
            return this;
        }

        public FrameInfoBuilder setInApp(boolean inApp) {
            this.inApp = inApp;
            return this;
        }

        /**
         * Each call creates a new frame from the builder's current values without resetting them,
         * so one builder can produce several frames that share the fields set so far.
         */
        public FrameInfo build() {
            return new FrameInfo(this);
        }
    }
}
