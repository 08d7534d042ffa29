/*
 * Countdown shown on a text view while a verification code is pending. The get-code view is
 * disabled on start and re-enabled with the get label on finish. Each tick's text is
 * set_verify_send formatted with the remaining count.
 */
package app.diagnose.ui;

import android.widget.TextView;

import com.renvenix.x431.diag.R;

import timer.CountdownTimer;

public final class VerifyCountdown extends CountdownTimer {

	public final ConnectHelper fragment;

	public VerifyCountdown(ConnectHelper connectHelper, TextView textView) {
		super(textView);
		fragment = connectHelper;
	}

	@Override
	public String formatText(int i) {
		// Once the fragment is detached, ticks show empty text.
		if (!fragment.isAdded())
			return "";
		return String.format(fragment.mContext.getResources().getString(R.string.set_verify_send), i);
	}

	@Override
	public void onFinish() {
		if (!fragment.isAdded()) return;
		if (fragment.getCodeView != null) {
			fragment.getCodeView.setEnabled(true);
			fragment.getCodeView.setText(R.string.set_verify_get);
		}
	}

	@Override
	public void onStart() {
		if (!fragment.isAdded()) return;
		if (fragment.getCodeView != null)
			fragment.getCodeView.setEnabled(false);
	}
}
