/*
 * Shows a consent dialog that the back key and outside taps cannot close. onCreateView inflates
 * the layout, gives it a transparent inset background, sets the title and description text, and
 * wires the policy link and the yes and no buttons. Each button dismisses the dialog before
 * notifying the listener. When the dialog pauses, the listener's onDismiss runs and the dialog is
 * dismissed, so leaving the screen closes it.
 */
package ir.tapsell.plus;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class GdprDialog extends DialogFragment {
    private TextView titleView;
    private TextView descriptionView;
    private TextView yesView;
    private TextView noView;
    private TextView linkView;
    private GdprDialogListener listener;

    private void bindViews(View view) {
        titleView = view.findViewById(R.id.tvTitle);
        descriptionView = view.findViewById(R.id.tvDescription);
        yesView = view.findViewById(R.id.tvYes);
        noView = view.findViewById(R.id.tvNo);
        linkView = view.findViewById(R.id.tvLink);
        titleView.setText(R.string.consent_title);
        descriptionView.setText(R.string.consent_desc);
        linkView.setOnClickListener(v -> AndroidUtils.openUrl(
                getActivity(), "https://adsdk.example/policies/privacy-policy/"));
    }

    /**
     * The click handlers call the listener without a null check, so setListener must run before a
     * yes or no click.
     */
    private void setClickListeners() {
        noView.setOnClickListener(view -> {
            dismiss();
            listener.onNo();
        });
        yesView.setOnClickListener(view -> {
            dismiss();
            listener.onYes();
        });
    }

    public void setListener(GdprDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dlgView = inflater.inflate(R.layout.dialog_consent, container, false);
        // Insets the transparent background by 20 pixels on every side around the dialog content.
        Drawable insetDrawable = new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), 20);
        getDialog().getWindow().setBackgroundDrawable(insetDrawable);
        setCancelable(false);
        bindViews(dlgView);
        setClickListeners();
        return dlgView;
    }

    @Override
    public void onPause() {
        if (listener != null) {
            listener.onDismiss();
        }
        super.onPause();
        // Dismissing while the state may already be saved avoids the exception a plain dismiss
        // could throw.
        dismissAllowingStateLoss();
    }
}
