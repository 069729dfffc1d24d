/*
 * Holds one network's timing and outcome within a zone's waterfall request. responseTime is -1
 * when the request was never started, -2 when it started without an answer, and otherwise the
 * elapsed milliseconds from start to fill or failure.
 */
package ir.tapsell.plus;

public class WaterfallRequestStats {
    private long startTime;

    public long responseTime = -1;
    public boolean isFilled;
    public boolean isWin;
    public String message;

    public void start() {
        startTime = System.currentTimeMillis();
        // The -2 marks a started request that has not answered yet, distinct from -1 for never
        // started.
        responseTime = -2;
    }

    public void markFilled() {
        responseTime = System.currentTimeMillis() - startTime;
        isFilled = true;
    }

    public void markFailed(String message) {
        responseTime = System.currentTimeMillis() - startTime;
        isFilled = false;
        this.message = message;
    }

    public void markWin() {
        isWin = true;
    }
}
