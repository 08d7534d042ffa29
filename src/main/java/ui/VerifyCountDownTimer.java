/*
 * Countdown tied to CertUnbindFragment's get-code button. On start it disables the button and
 * supplies each tick's text from set_verify_send with the remaining seconds. On finish it
 * re-enables the button and restores the get-code label. Each callback first checks that the
 * fragment is attached, doing nothing, or returning an empty string, when it is not.
 */
package ui;

import android.widget.TextView;

import com.renvenix.x431.diag.R;
import timer.CountdownTimer;

public final class VerifyCountDownTimer extends CountdownTimer {

    public final CertUnbindFragment fragment;

    public VerifyCountDownTimer(CertUnbindFragment fragment, TextView textView) {
        super(textView);
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.getCodeButton != null) {
            fragment.getCodeButton.setEnabled(false);
        }
    }

    @Override
    public final String formatText(int second) {
        if (!fragment.isAdded()) {
            return "";
        }
        return String.format(fragment.mContext.getResources().getString(R.string.set_verify_send),
            second);
    }

    @Override
    public final void onFinish() {
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.getCodeButton != null) {
            fragment.getCodeButton.setEnabled(true);
            fragment.getCodeButton.setText(R.string.set_verify_get);
        }
    }
}
