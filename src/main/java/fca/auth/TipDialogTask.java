/*
 * Shows a single-button tip dialog with the given message when run, and reports a press of the
 * confirm button to the listener. Each run stores a new DialogManager in owner.dialog, replacing
 * any earlier one.
 */
package fca.auth;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.DialogManager;

public final class TipDialogTask implements Runnable {
    public final FcaTestLogger owner;
    public final String message;
    public final FcaTestLogger.ResultCallback listener;

    @Override
    public final void run() {
        FcaTestLogger owner = this.owner;
        owner.dialog = new DialogManager();
        owner.dialog.showSingleButtonDialog(owner.context, message, R.string.fca_remote_tip2, R.string.btn_confirm, false, new DialogManager.DialogCallback() {
            @Override
            public final void onCancel() {
            }

            @Override
            public final void onConfirm() {
                // Confirm always reports false, and onCancel reports nothing, so the listener
                // hears only about confirm presses.
                listener.onResult(false);
            }
        });

    }

    public TipDialogTask(FcaTestLogger owner, String message, FcaTestLogger.ResultCallback listener) {
        this.owner = owner;
        this.message = message;
        this.listener = listener;
    }
}
