package ir.tapsell.plus.gdpr.status;

/**
 * The user's consent as GdprManager stores it.
 */
public enum ConsentStatus {
    GDPR_UNKNOWN,
    GDPR_DECLINE,
    GDPR_APPROVED
}
