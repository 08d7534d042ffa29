/*
 * Countdown for the QR payment screen. While the fragment is attached, it always labels its
 * TextView with the pay_qrcode_refresh text. It asks the fragment to run request 2508072 whenever
 * the remaining value is a multiple of 5, and at zero or below it also shows the refresh hint for
 * the fixed WEIXIN pay code.
 */
package app.device.share;

import android.widget.TextView;

import com.renvenix.x431.diag.R;

import timer.CountdownTimer;

public final class QrCodeCountdown extends CountdownTimer {
    public final PayQrFragment fragment;
    public final String payCode;

    public QrCodeCountdown(PayQrFragment fragment, TextView textView) {
        super(textView);
        this.fragment = fragment;
        this.payCode = "WEIXIN";
    }

    @Override
    public final void onStart() {

    }

    @Override
    public final String formatText(int millisUntilFinished) {
        if (!fragment.isAdded()) {
            return "";
        }
        if (millisUntilFinished <= 0) {
            this.fragment.showRefreshHint(payCode);
            this.fragment.mContext.getString(R.string.pay_qrcode_refresh);
        }
        // For example 10 and 5 trigger the request and 7 does not; 0 both shows the hint above and
        // triggers the request.
        if (millisUntilFinished % 5 == 0) {
            this.fragment.request(2508072);
        }
        return this.fragment.mContext.getString(R.string.pay_qrcode_refresh);
    }

    @Override
    public final void onFinish() {
    }
}
