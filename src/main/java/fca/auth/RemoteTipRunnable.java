/*
 * Shows the server's error text in a single-button dialog. Only the confirm button passes null to
 * the callback; a cancel leaves the callback uncalled.
 */
package fca.auth;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DialogManager;

/**
 * 弹窗显示 FCA 服务器返回的错误，确认后回调空数据
 */
public final class RemoteTipRunnable implements Runnable {
    public final FcaTestLogger session;
    public final String message;
    public final FcaTestLogger.DataCallback callback;

    public RemoteTipRunnable(FcaTestLogger log, String errorDescription, FcaTestLogger.DataCallback dataCallback) {
        this.session = log;
        this.message = errorDescription;
        this.callback = dataCallback;
    }

    @Override
    public void run() {
        // A new DialogManager replaces session.dialog, so the session keeps a reference only to
        // the latest tip dialog.
        session.dialog = new DialogManager();
        session.dialog.showSingleButtonDialog(session.context, message, R.string.fca_remote_tip2, R.string.btn_confirm, false, new DialogManager.DialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                callback.onData(null);
            }

        });
    }
}
