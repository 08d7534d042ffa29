/*
 * Receives the outcome of an FcaAuthClient login for IvecoAuthHandler and dismisses the loading
 * dialog first in both cases. On success it stores the returned session's tokens and reports 0
 * with the handler's selected log type. On error it shows the handler's retry dialog with the
 * code, the message and the login type given at construction.
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;

public final class NetworkLoginCallback implements FcaAuthClient.AuthCallback {
    public final IvecoAuthHandler handler;
    public final int loginType;

    public NetworkLoginCallback(IvecoAuthHandler ivecoAuthHandler, int i) {
        this.handler = ivecoAuthHandler;
        this.loginType = i;
    }

    @Override // fca.auth.FcaAuthClient.AuthCallback
    public final void onSuccess(AuthSession tokenInfo) {
        LoadingDialog.dismissLoading(this.handler.context);
        this.handler.saveTokens(tokenInfo);
        IvecoAuthHandler ivecoAuthHandler = this.handler;
        ivecoAuthHandler.feedbackResult(0, "success", ivecoAuthHandler.selectedLogType);
    }

    @Override // fca.auth.FcaAuthClient.AuthCallback
    public final void onError(int errorCode, String errorMessage) {
        LoadingDialog.dismissLoading(this.handler.context);
        // For -1, a network-failure notice is put before the message, separated by a blank line.
        if (errorCode == -1) {
            errorMessage = this.handler.context.getString(R.string.login_fail_network) + " \n\n" + errorMessage;
        }
        IvecoAuthHandler.showRetryDialog(this.handler, errorCode, errorMessage, this.loginType);
    }
}
