/*
 * Receives the consent dialog's outcome: a no click, a yes click, or the dialog pausing.
 */
package ir.tapsell.plus;

public interface GdprDialogListener {
    void onNo();

    void onYes();

    void onDismiss();
}
