/*
 * Completes a login started from the dialog. Success saves the tokens and reports 0 with the
 * selected region as log type; failure offers a retry dialog that uses the listener's retry code.
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;

public final class LoginResultCallback implements FcaAuthClient.AuthCallback {
    public final LoginClickListener clickListener;

    public LoginResultCallback(LoginClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final void onError(int code, String msg) {
        LoadingDialog.dismissLoading(clickListener.owner.context);
        String error = msg;
        if (code == -1) {
            // Code -1 gets the localized network-failure text placed before the server message.
            error = clickListener.owner.context.getString(R.string.login_fail_network) + " \n\n" + msg;
        }
        IvecoAuthHandler.showRetryDialog(clickListener.owner, code, error, clickListener.retryCode);
    }

    @Override
    public final void onSuccess(AuthSession tokens) {
        LoadingDialog.dismissLoading(clickListener.owner.context);
        clickListener.owner.saveTokens(tokens);
        clickListener.owner.feedbackResult(0, "success", clickListener.owner.selectedLogType);
    }
}
