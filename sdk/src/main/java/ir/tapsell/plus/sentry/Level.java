package ir.tapsell.plus.sentry;

/**
 * Severity of a report, sent as its lower-case value.
 */
public enum Level {
    ERROR("error");

    private final String value;

    Level(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
