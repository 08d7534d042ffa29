/*
 * Progress dialog used by EcuFileTransfer; it adds only an empty onDismissRequested to
 * BaseDialog2, so calls such as showLoadingRes run the base class code.
 */
package app.obvevia;

import android.content.Context;

import app.dialog.BaseDialog2;

public final class EcuProgressDialog extends BaseDialog2 {

    public EcuProgressDialog(Context context) {
        super(context);
    }

    ////////////////////////////////////////////////////////////////
    // BaseDialog2 implementations
    ////////////////////////////////////////////////////////////////
    @Override
    public void onDismissRequested(boolean fromUser) {
    }
}
