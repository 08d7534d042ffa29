package app.dialog;

import com.renvenix.x431.diag.R;

import app.cert.CertDataUtils;
import app.zalreren.ZalreRenData;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import toast.ToastUtils;

/**
 * Result of CertRequestSource for CertInfoDialog: "0" keeps the entered user info and closes the
 * dialog, "3" reports a wrong code, anything else that the area does not match the location.
 */
public final class AuthSession implements Observer<String> {
    public final CertInfoDialog dialog;
    public final ZalreRenData certInfo;

    public AuthSession(CertInfoDialog dialog, ZalreRenData certInfo) {
        this.dialog = dialog;
        this.certInfo = certInfo;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(String result) {
        LoadingDialog.dismissLoading(dialog.context);
        if ("3".equals(result)) {
            ToastUtils.showToastRes(dialog.context, R.string.register_fail_prompt_1025);
        } else if ("0".equals(result)) {
            CertDataUtils.saveCertToFile(certInfo);
            dialog.dismiss();
        } else {
            ToastUtils.showToastRes(dialog.context, R.string.user_location_tips);
        }
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissLoading(dialog.context);
        ToastUtils.showLongToastRes(dialog.context, R.string.common_network_error);
    }

    @Override
    public void onComplete() {
    }
}
