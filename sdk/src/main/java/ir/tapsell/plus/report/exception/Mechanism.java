package ir.tapsell.plus.report.exception;

/**
 * How an exception was caught. Reports leave it out: nothing fills it.
 */
public class Mechanism {
}
