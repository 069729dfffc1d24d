package ir.tapsell.plus.tracker;

/**
 * Base of the helpers that read and update a RequestEntry. A missing entry is not valid.
 */
abstract class BaseTrackerManager {

    boolean isValid(RequestEntry requestEntry) {
        return requestEntry != null;
    }
}
