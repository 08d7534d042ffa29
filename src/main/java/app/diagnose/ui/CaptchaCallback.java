/*
 * Supplies the texts shown after a captcha attempt. On success it also starts a serial-number
 * request through a serial port thread while a loading dialog is up.
 */
package app.diagnose.ui;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.SerialPortThread;
import com.renvenix.x431pro.widget.captcha.Captcha;

import app.dialog.LoadingDialog;

public final class CaptchaCallback implements Captcha.Callback {
	
	public final FrameSender fragment;

	public CaptchaCallback(FrameSender frameSender) {
		fragment = frameSender;
	}

	@Override
	public String onFinalFailure() {
		return fragment.getString(R.string.vertify_failure);
	}

	@Override
	public String onVerified() {
		// The success text is returned at once and does not wait for the serial-number reply
		// started below.
		LoadingDialog.showLoading(fragment.mContext);
		
		new SerialPortThread(fragment.mContext).requestSerialNum(new SerialReadCallback(CaptchaCallback.this));
		return fragment.getString(R.string.vertify_success);
	}

	@Override
	public String onFailed() {
		return fragment.getString(R.string.vertify_failure);
	}

}
