/*
 * Runnable that shows a one-button tip dialog with the given message, using the logger's context,
 * and keeps the new dialog manager on the logger. Confirming calls the data callback with null,
 * which carries no bytes. The cancel handler is empty, so the callback fires only on confirm.
 */
package fca.auth;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DialogManager;

public final class ShowRemoteTipRunnable implements Runnable {
    public final FcaTestLogger.DataCallback callback;
    public final String message;
    public final FcaTestLogger host;

    public ShowRemoteTipRunnable(FcaTestLogger fcaTestLogger, String str, FcaTestLogger.DataCallback dataCallback) {
        this.host = fcaTestLogger;
        this.message = str;
        this.callback = dataCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FcaTestLogger fcaTestLogger = this.host;
        // Replaces whatever dialog manager the logger held before.
        fcaTestLogger.dialog = new DialogManager();
        fcaTestLogger.dialog.showSingleButtonDialog(fcaTestLogger.context, this.message, R.string.fca_remote_tip2, R.string.btn_confirm, false, new DialogManager.DialogCallback() {
            @Override // com.renvenix.x431pro.utils.DialogManager.DialogCallback
            public final void onCancel() {
            }

            @Override // com.renvenix.x431pro.utils.DialogManager.DialogCallback
            public final void onConfirm() {
                ShowRemoteTipRunnable.this.callback.onData(null);
            }
        });
    }
}
