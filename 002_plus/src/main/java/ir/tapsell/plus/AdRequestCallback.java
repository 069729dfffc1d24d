package ir.tapsell.plus;

/**
 * A request reports back through either response() or error() with a message.
 */
public interface AdRequestCallback extends NoProguard {
    void response();

    void error(String error);
}
