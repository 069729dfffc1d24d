/*
 * Empty marker interface with no methods, implemented by the public SDK classes.
 */
package ir.tapsell.plus;

public interface NoProguard {
}
