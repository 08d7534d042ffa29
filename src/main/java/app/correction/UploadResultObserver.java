/*
 * Receives the upload result on the main thread. If the dialog is still showing, it dismisses the
 * loading indicator and shows a toast. A code of 1 counts as success and also dismisses the
 * dialog. Any other code, or an error, shows the failure message and leaves the dialog open. When
 * the dialog is already gone, both paths do nothing.
 */
package app.correction;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.net.BaseResponse;

import toast.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class UploadResultObserver implements Observer {
    public final CorrectionTranslationDialog dialog;

    public UploadResultObserver(CorrectionTranslationDialog dialog) {
        this.dialog = dialog;
    }

    @Override // io.reactivex.Observer
    public final void onComplete() {
    }

    @Override // io.reactivex.Observer
    public final void onError(Throwable e) {
        // onError only sees exceptions that escape CorrectionUploadSource's own catch, since that
        // class turns request failures into code -1.
        CorrectionTranslationDialog dialog = this.dialog;
        if (!dialog.isShowing()) {
            return;
        }
        LoadingDialog.dismissLoading(dialog.context);
        ToastUtils.showMessage(dialog.context, R.string.tbox_upload_fail);
    }

    @Override // io.reactivex.Observer
    public final void onNext(Object obj) {
        BaseResponse rsp = (BaseResponse) obj;
        CorrectionTranslationDialog dialog = this.dialog;
        if (!dialog.isShowing()) {
            return;
        }
        LoadingDialog.dismissLoading(dialog.context);
        if (rsp.getCode() == 1) {
            ToastUtils.showMessage(dialog.context, R.string.tbox_upload_success);
            dialog.dismiss();
        } else {
            ToastUtils.showMessage(dialog.context, R.string.tbox_upload_fail);
        }
    }

    @Override // io.reactivex.Observer
    public final void onSubscribe(Disposable disposable) {
    }
}
