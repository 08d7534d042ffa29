/*
 * Returns localized message strings from the owning dialog's context to the captcha widget for
 * each verification outcome. A successful check also starts a serial-number request.
 */
package app.dialog;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.SerialPortThread;
import com.renvenix.x431pro.widget.captcha.Captcha;

public final class CaptchaCallback implements Captcha.CaptchaListener {
    public final ProgressDialog2 owner;

    public CaptchaCallback(ProgressDialog2 dialog) {
        owner = dialog;
    }

    @Override
    public final String onVerifyFailed() {
        return owner.context.getString(R.string.vertify_failure);
    }

    @Override
    public final String onVerifySuccess() {
        // The loading dialog is shown before the request starts, so it stays visible while the
        // serial number is fetched. The HostFragment2 callback is given this listener.
        LoadingDialog.showLoading(owner.context);
        new SerialPortThread(owner.context).requestSerialNum(new HostFragment2(this));
        return owner.context.getString(R.string.vertify_success);
    }

    @Override
    public final String onFailed() {
        return owner.context.getString(R.string.vertify_failure);
    }
}
