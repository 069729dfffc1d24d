/*
 * Declares a single no-argument completion callback for callers to implement.
 */
package ir.tapsell.plus;

public interface GdprCallback {
    void onComplete();
}
