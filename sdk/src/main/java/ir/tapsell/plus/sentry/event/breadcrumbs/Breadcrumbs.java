package ir.tapsell.plus.sentry.event.breadcrumbs;

/**
 * Steps that led to an event. Reports leave them out: nothing fills them.
 */
public class Breadcrumbs {
}
