package ir.tapsell.plus.model;

/**
 * The SDK part that an init result is about.
 */
public enum AdNetworks {
    TAPSELLPLUS
}
