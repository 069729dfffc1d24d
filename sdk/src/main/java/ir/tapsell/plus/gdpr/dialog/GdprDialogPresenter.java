/*
 * Shows the GDPR consent dialog fragment and forwards the user's yes or no, with the activity
 * given at construction, to a GdprDialogCallback.
 */
package ir.tapsell.plus.gdpr.dialog;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;

import ir.tapsell.plus.GdprDialog;
import ir.tapsell.plus.GdprDialogListener;

public class GdprDialogPresenter {

    /**
     * Static, so every presenter shares it; it is set after each show and cleared when any dialog
     * reports dismissal.
     */
    private static boolean dialogShowing = false;
    private final GdprDialogCallback listener;
    private final Activity activity;

    public GdprDialogPresenter(Activity activity, GdprDialogCallback listener) {
        this.listener = listener;
        this.activity = activity;
    }

    private Activity getActivity() {
        return activity;
    }

    public void show() {
        // Any earlier fragment tagged dialog is removed in the same transaction, so repeated calls
        // do not stack consent dialogs under that tag; addToBackStack lets back navigation undo
        // it.
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        Fragment prev = getActivity().getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }

        ft.addToBackStack(null);
        // Create and show the dialog.
        GdprDialog fragment = new GdprDialog();
        fragment.show(ft, "dialog");

        fragment.setListener(new GdprDialogListener() {
            @Override
            public void onNo() {
                // With a null listener the answers are dropped, though dismissal still clears the
                // flag.
                if (listener != null) {
                    listener.onDeclined(activity);
                }
            }

            @Override
            public void onYes() {
                if (listener != null) {
                    listener.onAccepted(activity);
                }
            }

            @Override
            public void onDismiss() {
                dialogShowing = false;
            }
        });
        dialogShowing = true;
    }

}
