/*
 * Receives the user's consent answer together with the hosting Activity.
 */
package ir.tapsell.plus.gdpr.dialog;

import android.app.Activity;

public interface GdprDialogCallback {

    void onAccepted(Activity activity);

    void onDeclined(Activity activity);
}
