package ir.tapsell.plus.sentry.event;

/**
 * Free-form extra data of an event. Reports leave it out: nothing fills it.
 */
public class Extra {
}
