package ir.tapsell.plus.tracker;

/**
 * Outcome of a waterfall fetch. Both methods do nothing unless overridden.
 */
interface WaterfallCallback {

    default void onSuccess() {
    }

    default void onError(String error) {
    }
}
