package ir.tapsell.plus.model;

/**
 * Where one ad request stands in the waterfall.
 */
public enum RequestStateEnum {
    SEND_REQUEST,
    IN_REQUEST,
    IS_READY,
    DELIVERED,
    FINISHED,
    UNKNOWN
}
