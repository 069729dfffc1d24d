package ir.tapsell.plus.report.stacktrace;

/**
 * A frame's local variables. Reports leave them out: nothing fills them.
 */
public class Variables {
}
