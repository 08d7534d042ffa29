/*
 * Countdown for the verification-code button of a certificate dialog: it disables the button on
 * start, supplies the per-second label, and at the end re-enables the button and resets it to the
 * get-code label.
 */
package app.dialog;

import android.widget.TextView;

import timer.CountdownTimer;

import com.renvenix.x431.diag.R;

public final class VerifyCodeCounter extends CountdownTimer {

    @Override
    public final void onStart() {
        // Each callback returns early once the dialog is no longer showing, so a timer that
        // outlives the dialog changes no views; formatText then yields an empty string.
        if (!dialog.isShowing()) return;
        if (dialog.getCodeButton != null) {
            dialog.getCodeButton.setEnabled(false);
        }
    }

    @Override
    public final String formatText(int second) {
        if (!dialog.isShowing()) return "";
        return String.format(dialog.dialogContext.getResources().getString(R.string.set_verify_send), second);
    }

    @Override
    public final void onFinish() {
        if (!dialog.isShowing()) return;
        if (dialog.getCodeButton != null) {
            dialog.getCodeButton.setEnabled(true);
            dialog.getCodeButton.setText(R.string.set_verify_get);
        }
    }

    public VerifyCodeCounter(CertInfoDialog dialog, TextView getCodeButton) {
        super(getCodeButton);
        this.dialog = dialog;
    }

    public final CertInfoDialog dialog;
}
