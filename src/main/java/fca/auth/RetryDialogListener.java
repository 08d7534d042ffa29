/*
 * Button actions for the login-failure dialog: confirm reports -2 with the stored message and the
 * handler's selected log type, and cancel reopens the login dialog for the stored login type.
 */
package fca.auth;

public final class RetryDialogListener implements FcaLoginLogic.ConfirmCallback {
    public final IvecoAuthHandler handler;
    public final int loginType;
    public final String message;

    public RetryDialogListener(IvecoAuthHandler ivecoAuthHandler, int i, String str) {
        this.handler = ivecoAuthHandler;
        this.loginType = i;
        this.message = str;
    }

    @Override // fca.auth.FcaLoginLogic.ConfirmCallback
    public final void onConfirm() {
        this.handler.feedbackResult(-2, this.message, this.handler.selectedLogType);
    }

    @Override // fca.auth.FcaLoginLogic.ConfirmCallback
    public final void onCancel() {
        this.handler.showLoginDialog(this.loginType);
    }
}
