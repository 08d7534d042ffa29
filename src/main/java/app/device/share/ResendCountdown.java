/*
 * Countdown on the pay-success return button. It formats the remaining value with "S" into the
 * return_format text and calls finishPay once that value reaches zero or below.
 */
package app.device.share;

import android.widget.TextView;

import com.renvenix.x431.diag.R;

import timer.CountdownTimer;

public final class ResendCountdown extends CountdownTimer {
    public final PaySuccessFragment fragment;

    public ResendCountdown(PaySuccessFragment fragment, TextView timerText) {
        super(timerText);
        this.fragment = fragment;
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final String formatText(int millisUntilFinished) {
        // Once the fragment is detached, ticks only return an empty label, so finishPay is not
        // reached then.
        if (!fragment.isAdded()) {
            return "";
        }
        // At zero the label is cleared as the screen closes.
        if (millisUntilFinished <= 0) {
            this.fragment.finishPay();
            return "";
        }
        return this.fragment.mContext.getString(R.string.return_format, android.os.GeneralHelper.prependInt(millisUntilFinished, "S"));
    }

    @Override
    public final void onFinish() {
    }
}
