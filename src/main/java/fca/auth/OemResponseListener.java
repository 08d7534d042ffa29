/*
 * Handles the reply to an OEM authentication request: on success the session's OEM buffer is sent
 * as the signature certificate; on error a confirm dialog shows the built error text. Unlike
 * ChallengeResponseListener, no remote message follows the send.
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;

/**
 * OEM认证响应
 */

public final class OemResponseListener implements FcaAuthClient.AuthCallback {
    public final FcaLoginLogic owner;

    public OemResponseListener(FcaLoginLogic fcaLoginLogic) {
        this.owner = fcaLoginLogic;
    }


    @Override
    public final void onError(int i, String str) {
        LoadingDialog.dismissLoading(this.owner.context);
        FcaLoginLogic fcaLoginLogic = this.owner;
        fcaLoginLogic.showConfirmDialog(fcaLoginLogic.context, R.string.fca_remote_tip2, R.string.btn_confirm, fcaLoginLogic.buildErrorMessage(i, str), false, new FcaLoginLogic.ConfirmCallback() {
            @Override
            public final void onConfirm() {}

            @Override
            public final void onCancel() {
                // Only cancelling reports the remote authentication as failed; confirming just
                // closes the dialog.
                FcaLoginLogic.onRemoteAuthFailed(OemResponseListener.this.owner);
            }
        });
    }

    @Override
    public final void onSuccess(AuthSession authSession) {
        LoadingDialog.dismissLoading(this.owner.context);
        FcaLoginLogic fcaLoginLogic = this.owner;
        String oemBuffer = authSession.getOemBuffer();
        // The buffer string is converted to bytes with the platform default charset.
        fcaLoginLogic.sendSignatureCert(oemBuffer.getBytes());
    }
}
