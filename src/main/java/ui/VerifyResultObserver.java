/*
 * Receives the string emitted after code verification on ZalreRenEditFragment and acts only while
 * the fragment is attached. It dismisses the loading dialog, shows the register_fail_prompt_1025
 * toast for "3", updates the first serial number at once for "0", and for any other value asks
 * first through UnbindTipCallback. Errors show a long network-error toast.
 */
package ui;

import com.renvenix.x431.diag.R;

import io.reactivex.disposables.Disposable;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import toast.ToastUtils;
import io.reactivex.Observer;

public final class VerifyResultObserver implements Observer {

    public final ZalreRenEditFragment fragment;

    public VerifyResultObserver(ZalreRenEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        String result = (String) o;
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(fragment.mContext);
        if ("3".equals(result)) { // code不对
            ToastUtils.showToastRes(fragment.mContext, R.string.register_fail_prompt_1025);
        } else if ("0".equals(result)) {
            // UnbindTipCallback repeats this exact call once the user confirms.
            fragment.updateCertSerial(fragment.serialNumbers.get(0), fragment.certInfo,2);
        } else {
            ConfirmDialog dialog = new UnbindTipCallback(this);
            dialog.showConfirm(fragment.mContext, R.string.tip_txt, R.string.user_location_tips, true);
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(fragment.mContext);
        ToastUtils.showLongToastRes(fragment.mContext, R.string.common_network_error);
    }

    @Override
    public final void onComplete() {

    }
}
