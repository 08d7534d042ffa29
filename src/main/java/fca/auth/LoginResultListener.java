/*
 * Handles the login reply for the login logic: success saves the session tokens and then sends
 * diagnostic command 1 with the current region, errors show an error dialog.
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;

/**
 * 登录结果监听
 *
 */

public final class LoginResultListener implements FcaAuthClient.AuthCallback {
    public final FcaLoginLogic owner;

    public LoginResultListener(FcaLoginLogic fcaLoginLogic) {
        this.owner = fcaLoginLogic;
    }


    @Override
    public final void onError(int i, String str) {
        LoadingDialog.dismissLoading(this.owner.context);
        // Code -1 gets the network-failure text in front, e.g. "<network text> \n\n<server text>";
        // other codes show the message as given.
        if (i == -1) {
            str = this.owner.context.getString(R.string.login_fail_network) + " \n\n" + str;
        }
        FcaLoginLogic.showErrorDialog(this.owner, i, str);
    }

    @Override
    public final void onSuccess(AuthSession authSession) {
        LoadingDialog.dismissLoading(this.owner.context);
        FcaLoginLogic fcaLoginLogic = this.owner;
        AuthSession authSession2 = authSession;
        // Tokens are saved before the command is sent.
        fcaLoginLogic.saveTokens(authSession2);
        fcaLoginLogic.sendDiagCommand(1, fcaLoginLogic.region);
    }
}
