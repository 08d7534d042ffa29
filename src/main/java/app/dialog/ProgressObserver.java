/*
 * Receives verification results as Bundles for a ProgressDialog2. While that dialog is showing, it
 * dismisses the current loading dialog and branches on the "status" value. Status 0 and errors
 * call onVerifyFailed, status 1 swaps in an LmpServiceDialog built from the "data" list, and
 * status 2 swaps in a LicenceActivationDialog. Events that arrive after the dialog has closed are
 * ignored.
 */
package app.dialog;

import android.os.Bundle;

import java.util.ArrayList;

public final class ProgressObserver implements io.reactivex.Observer {
    public final ProgressDialog2 dialog;

    public ProgressObserver(ProgressDialog2 dialog, String file) {
        this.dialog = dialog;
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable d) {
    }

    @Override
    public final void onNext(Object o) {
        Bundle value = (Bundle) o;
        if (dialog.isShowing()) {
            DialogHelper.dismissCurrent(dialog.mContext);
        } else {
            return;
        }

        // A missing status reads as 0 and takes the failure path. Unknown values only close the
        // loading dialog.
        int flag = value.getInt("status", 0);
        switch (flag) {
            case 0:
                dialog.onVerifyFailed();
                break;
            case 1:
                ArrayList list = (ArrayList) value.getSerializable("data");
                if (dialog.isShowing()) {
                    BaseDialog dialog2 = new LmpServiceDialog(dialog.mContext, dialog.serialNumber, list);
                    dialog.dismiss();
                    dialog2.show();
                }
                break;
            case 2:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    new LicenceActivationDialog(dialog.mContext).show();
                }
                break;
        }
    }

    @Override
    public final void onError(Throwable e) {
        if (!dialog.isShowing()) {
            return;
        }

        DialogHelper.dismissCurrent(dialog.mContext);

        dialog.onVerifyFailed();
    }

    @Override
    public final void onComplete() {
    }
}
