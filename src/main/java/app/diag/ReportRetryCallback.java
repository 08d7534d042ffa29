/*
 * Answers a retry dialog for the report upload. Result 0 starts the whole login flow again with
 * the manager and activity from the login callback; any other result sends the return command.
 */
package app.diag;

import callback.ResultCallback;

public final class ReportRetryCallback implements ResultCallback {
    public final ReportUploadCallback reportCallback;

    @Override
    public final void onResult(int result, Object extra) {
        if (result == 0) {
            LoginResultCallback loginCallback = this.reportCallback.checkHandler.loginCallback;
            loginCallback.manager.startLoginFlow(loginCallback.activity);
        } else {
            this.reportCallback.checkHandler.loginCallback.manager.sender.sendCommand("82", new byte[]{0, 0, 1, 1});
        }
    }

    public ReportRetryCallback(ReportUploadCallback callback) {
        this.reportCallback = callback;
    }
}
