package fca.auth;

import app.dialog.LoadingDialog;

/**
 * Ends the login step by dismissing the loading dialog and sending login command 0; the success
 * flag is ignored, so a false result takes the same path.
 */
public final class SuccessCallback implements FcaTestLogger.ResultCallback {
    public final FcaLoginLogic logic;

    public SuccessCallback(FcaLoginLogic fcaLoginSession) {
        this.logic = fcaLoginSession;
    }

    @Override // fca.auth.FcaTestLogger.ResultCallback
    public final void onResult(boolean success) {
        LoadingDialog.dismissLoading(this.logic.context);
        this.logic.sendLoginCommand(0);
    }
}
