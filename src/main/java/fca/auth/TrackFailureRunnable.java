/*
 * Shows a failure message in a one-button tip dialog through a new dialog manager stored on the
 * logger. Pressing confirm reports false to the result callback, and cancel reports nothing, so
 * the caller learns of the failure only after the user acknowledges it. The track response
 * runnable posts this on the logger's handler when its request fails.
 */
package fca.auth;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DialogManager;

public final class TrackFailureRunnable implements Runnable {
    public final FcaTestLogger.ResultCallback callback;
    public final String message;
    public final FcaTestLogger host;

    public TrackFailureRunnable(FcaTestLogger fcaTestLogger, String str, FcaTestLogger.ResultCallback resultCallback) {
        this.host = fcaTestLogger;
        this.message = str;
        this.callback = resultCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        FcaTestLogger fcaTestLogger = this.host;
        // Overwrites any earlier dialog manager held by the logger.
        fcaTestLogger.dialog = new DialogManager();
        fcaTestLogger.dialog.showSingleButtonDialog(fcaTestLogger.context, this.message, R.string.fca_remote_tip2, R.string.btn_confirm, false, new DialogManager.DialogCallback() {
            @Override // com.renvenix.x431pro.utils.DialogManager.DialogCallback
            public final void onCancel() {
            }

            @Override // com.renvenix.x431pro.utils.DialogManager.DialogCallback
            public final void onConfirm() {
                TrackFailureRunnable.this.callback.onResult(false);
            }
        });
    }
}
