package ir.tapsell.plus.sentry.event.user;

/**
 * The user an event is about. Reports leave it out: nothing fills it.
 */
public class User {
}
