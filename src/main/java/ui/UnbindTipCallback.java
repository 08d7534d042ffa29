/*
 * Confirm dialog that VerifyResultObserver shows for results other than "0" and "3". Confirming
 * makes the same updateCertSerial call as the observer's "0" path, and cancelling only dismisses
 * the loading dialog.
 */
package ui;

import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;

public final class UnbindTipCallback extends ConfirmDialog {
    public final VerifyResultObserver observer;

    public UnbindTipCallback(VerifyResultObserver observer) {
        this.observer = observer;
    }

    @Override
    public final void onConfirm() {
        ZalreRenEditFragment fragment = observer.fragment;
        fragment.updateCertSerial(fragment.serialNumbers.get(0), observer.fragment.certInfo, 2);
    }

    @Override
    public final void onCancel() {
        LoadingDialog.dismissLoading(observer.fragment.mContext);
    }
}
