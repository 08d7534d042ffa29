/*
 * Handles the answer to a challenge request for the login logic: on success it sends the session's
 * challenge response as the signature certificate and then sends remote message "1"; on error it
 * shows a confirm dialog with the built error text.
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;

/**
 * 质询响应监听
 *
 */

public final class ChallengeResponseListener implements FcaAuthClient.AuthCallback {
    public final FcaLoginLogic owner;

    public ChallengeResponseListener(FcaLoginLogic fcaLoginLogic) {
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
                // Only cancelling the dialog reports the remote authentication as failed;
                // confirming closes it with no further action.
                FcaLoginLogic.onRemoteAuthFailed(ChallengeResponseListener.this.owner);
            }
        });
    }

    @Override
    public final void onSuccess(AuthSession authSession) {
        LoadingDialog.dismissLoading(this.owner.context);
        FcaLoginLogic fcaLoginLogic = this.owner;
        String sgwChallengeResponse = authSession.getSgwChallengeResponse();
        // The response string becomes bytes in the platform default charset, and this send comes
        // before the remote message.
        fcaLoginLogic.sendSignatureCert(sgwChallengeResponse.getBytes());
        this.owner.sendRemoteMessage("1");
    }
}
