/*
 * Mutable record of what happened to one ad network: whether a request was tried and filled,
 * whether a show was tried and won, and any request or show error, each paired with a timestamp.
 * The constructor sets every flag to false, every timestamp to -1 and every error message and code
 * to null, so -1 and null mean that nothing has been recorded. Each setter writes one field only,
 * and nothing links a flag to its timestamp, so callers must update both. toString lists every
 * field.
 */
package ir.tapsell.plus.model;

public class ZoneModelTracker {
    /**
     * Fixed at construction; it is the only field without a setter.
     */
    private final AdNetworkEnum adNetworkEnum;

    //request part
    private boolean hasTriedToRequest;
    /**
     * Holds -1 until a request time is stored; storing one does not require hasTriedToRequest to
     * be true.
     */
    private long requestTimestamp;
    /**
     * Set independently of hasTriedToRequest, so a fill can be recorded without a recorded
     * request.
     */
    private boolean hasFilled;
    private long fillTimestamp;


    //show part
    private boolean hasTriedToShow;
    private long showTimestamp;
    /**
     * hasWin and winTimestamp are independent of the show fields, so a caller may set one pair
     * without the other.
     */
    private boolean hasWin;
    private long winTimestamp;

    //error part in request
    private boolean hasErrorInRequest;
    /**
     * Request and show errors use separate fields, so an error in one stage never overwrites the
     * other's.
     */
    private String requestErrorMessage;
    /**
     * Boxed so a missing code stays null, distinct from a code of 0.
     */
    private Integer requestErrorCode;
    private long requestErrorTimestamp;

    //error part in show
    private boolean hasErrorInShow;
    private String showErrorMessage;
    private Integer showErrorCode;
    private long showErrorTimestamp;


    /**
     * The explicit defaults repeat Java's for booleans and references, but they matter for the
     * timestamps, which would otherwise start at 0 instead of -1.
     */
    public ZoneModelTracker(AdNetworkEnum adNetworkEnum) {
        this.adNetworkEnum = adNetworkEnum;

        hasTriedToRequest = false;
        requestTimestamp = -1;
        hasFilled = false;
        fillTimestamp = -1;

        hasTriedToShow = false;
        showTimestamp = -1;
        hasWin = false;
        winTimestamp = -1;

        hasErrorInRequest = false;
        requestErrorMessage = null;
        requestErrorCode = null;
        requestErrorTimestamp = -1;

        hasErrorInShow = false;
        showErrorMessage = null;
        showErrorCode = null;
        showErrorTimestamp = -1;
    }

    public AdNetworkEnum getAdNetworkEnum() {
        return adNetworkEnum;
    }

    public boolean hasTriedToRequest() {
        return hasTriedToRequest;
    }

    public void setHasTriedToRequest(boolean hasTriedToRequest) {
        this.hasTriedToRequest = hasTriedToRequest;
    }

    public long getRequestTimestamp() {
        return requestTimestamp;
    }

    /**
     * Accepts any value; passing -1 returns the field to its unset reading.
     */
    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public boolean hasFilled() {
        return hasFilled;
    }

    public void setHasFilled(boolean hasFilled) {
        this.hasFilled = hasFilled;
    }

    public long getFillTimestamp() {
        return fillTimestamp;
    }

    public void setFillTimestamp(long fillTimestamp) {
        this.fillTimestamp = fillTimestamp;
    }

    public boolean hasTriedToShow() {
        return hasTriedToShow;
    }

    public void setHasTriedToShow(boolean hasTriedToShow) {
        this.hasTriedToShow = hasTriedToShow;
    }

    public long getShowTimestamp() {
        return showTimestamp;
    }

    public void setShowTimestamp(long showTimestamp) {
        this.showTimestamp = showTimestamp;
    }

    public boolean hasWin() {
        return hasWin;
    }

    public void setHasWin(boolean hasWin) {
        this.hasWin = hasWin;
    }

    public long getWinTimestamp() {
        return winTimestamp;
    }

    public void setWinTimestamp(long winTimestamp) {
        this.winTimestamp = winTimestamp;
    }

    public boolean hasErrorInRequest() {
        return hasErrorInRequest;
    }

    public void setHasErrorInRequest(boolean hasErrorInRequest) {
        this.hasErrorInRequest = hasErrorInRequest;
    }

    public String getRequestErrorMessage() {
        return requestErrorMessage;
    }

    /**
     * Passing null restores the unset state of the message only; hasErrorInRequest keeps its
     * value.
     */
    public void setRequestErrorMessage(String requestErrorMessage) {
        this.requestErrorMessage = requestErrorMessage;
    }

    public long getRequestErrorTimestamp() {
        return requestErrorTimestamp;
    }

    public void setRequestErrorTimestamp(long requestErrorTimestamp) {
        this.requestErrorTimestamp = requestErrorTimestamp;
    }

    public boolean hasErrorInShow() {
        return hasErrorInShow;
    }

    public void setHasErrorInShow(boolean hasErrorInShow) {
        this.hasErrorInShow = hasErrorInShow;
    }

    public String getShowErrorMessage() {
        return showErrorMessage;
    }

    public void setShowErrorMessage(String showErrorMessage) {
        this.showErrorMessage = showErrorMessage;
    }

    public long getShowErrorTimestamp() {
        return showErrorTimestamp;
    }

    public void setShowErrorTimestamp(long showErrorTimestamp) {
        this.showErrorTimestamp = showErrorTimestamp;
    }

    public Integer getRequestErrorCode() {
        return requestErrorCode;
    }

    public void setRequestErrorCode(Integer requestErrorCode) {
        this.requestErrorCode = requestErrorCode;
    }

    public Integer getShowErrorCode() {
        return showErrorCode;
    }

    public void setShowErrorCode(Integer showErrorCode) {
        this.showErrorCode = showErrorCode;
    }

    @Override
    public String toString() {
        // String fields are printed in single quotes and null ones print as null, and an unset
        // timestamp prints as -1.
        return "ZoneModelTracker{" +
                "adNetworkEnum=" + adNetworkEnum +
                ", hasTriedToRequest=" + hasTriedToRequest +
                ", requestTimestamp=" + requestTimestamp +
                ", hasFilled=" + hasFilled +
                ", fillTimestamp=" + fillTimestamp +
                ", hasTriedToShow=" + hasTriedToShow +
                ", showTimestamp=" + showTimestamp +
                ", hasWin=" + hasWin +
                ", winTimestamp=" + winTimestamp +
                ", hasErrorInRequest=" + hasErrorInRequest +
                ", requestErrorMessage='" + requestErrorMessage + '\'' +
                ", requestErrorCode=" + requestErrorCode +
                ", requestErrorTimestamp=" + requestErrorTimestamp +
                ", hasErrorInShow=" + hasErrorInShow +
                ", showErrorMessage='" + showErrorMessage + '\'' +
                ", showErrorCode=" + showErrorCode +
                ", showErrorTimestamp=" + showErrorTimestamp +
                '}';
    }
}
