package ir.tapsell.plus.model;

/**
 * Why an initialization failed, and the class that found it.
 */
public class AdNetworkError {
    private final String errorMessage;
    private final String errorDomain;

    public AdNetworkError(String errorMessage, String errorDomain) {
        this.errorMessage = errorMessage;
        this.errorDomain = errorDomain;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getErrorDomain() {
        return errorDomain;
    }
}
