/*
 * Handles the server login reply for IvecoAuthHandler, dismissing the loading dialog first. On
 * code 0 it passes the reply body as feedback, with the handler's feedback mode and "Success". On
 * any other code it shows a dialog built by buildErrorMessage, and cancel clears the login and
 * reports feedback.
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import network.ResponseCallback;

public final class ServerLoginCallback implements ResponseCallback {
    public final IvecoAuthHandler handler;

    public ServerLoginCallback(IvecoAuthHandler ivecoAuthHandler) {
        this.handler = ivecoAuthHandler;
    }

    @Override // network.ResponseCallback
    public final void onResponse(final int errorCode, final Object content) {
        LoadingDialog.dismissLoading(this.handler.context);
        if (errorCode == 0) {
            this.handler.feedBackStep(this.handler.feedbackMode, 0, "Success", (String) content);
        } else {
            // errorCode and content are final so the dialog listener can capture them; cancel
            // passes the raw content, not the formatted message shown to the user.
            this.handler.showConfirmDialog(this.handler.context, R.string.fca_remote_tip2, R.string.btn_confirm, this.handler.buildErrorMessage(errorCode, (String) content), false, new FcaLoginLogic.ConfirmCallback() { // from class: fca.auth.ServerLoginCallback.1
                @Override // fca.auth.FcaLoginLogic.ConfirmCallback
                public final void onCancel() {
                    // feedbackMode is read when cancel is pressed, not when the reply arrived.
                    IvecoAuthHandler ivecoAuthHandler = ServerLoginCallback.this.handler;
                    IvecoAuthHandler ivecoAuthHandler2 = ServerLoginCallback.this.handler;
                    ivecoAuthHandler.clearLoginAndFeedback(ivecoAuthHandler2.feedbackMode, errorCode, (String) content);
                }

                @Override // fca.auth.FcaLoginLogic.ConfirmCallback
                public final void onConfirm() {
                }
            });
        }
    }
}
