/*
 * Observer that turns a registration result string into updates on a CertInfoDialog. While the
 * dialog shows, it hides the loading indicator and acts on the result code: a failure toast,
 * saving the certificate data and closing the dialog, or a tip dialog. An error also saves the
 * data and closes the dialog.
 */
package app.dialog;

import com.renvenix.x431.diag.R;

import app.cert.CertDataUtils;
import app.zalreren.ZalreRenData;
import toast.ToastUtils;

public final class RegisterResultObserver implements io.reactivex.Observer {
    public final ZalreRenData callback;
    public final CertInfoDialog dialog;

    public RegisterResultObserver(CertInfoDialog certInfoDialog, ZalreRenData zalreRenData) {
        this.dialog = certInfoDialog;
        this.callback = zalreRenData;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }

    @Override
    public final void onNext(Object obj) {
        String str = (String) obj;
        // Results that arrive after the dialog has closed are ignored entirely, loading indicator
        // included.
        if (this.dialog.isShowing()) {
            DialogHelper.dismissLoading(this.dialog.context);
            if ("3".equals(str)) {
                ToastUtils.show(this.dialog.context, R.string.register_fail_prompt_1025);
            } else if ("0".equals(str)) {
                CertDataUtils.saveCertToFile(this.callback);
                this.dialog.dismiss();
            } else {
                // Any code other than "3" or "0", including null, lands here.
                CertInfoDialog certInfoDialog = this.dialog;
                DatePickerTouchListener datePickerTouchListener = new DatePickerTouchListener(this);
                datePickerTouchListener.show(certInfoDialog.context, R.string.tip_txt, R.string.user_location_tips, true);
            }
        }
    }

    @Override
    public final void onError(Throwable th) {
        // Unlike onNext, this path runs whether or not the dialog is still showing.
        CertDataUtils.saveCertToFile(this.callback);
        this.dialog.dismiss();
        DialogHelper.dismissLoading(this.dialog.context);
    }
}
