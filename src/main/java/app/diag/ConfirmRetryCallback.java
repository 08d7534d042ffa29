/*
 * Answers the retry dialog shown after a failed user check. Result 0 starts the login flow again
 * with the same manager and activity; any other result sends the return command "82".
 */
package app.diag;

import callback.ResultCallback;

public final class ConfirmRetryCallback implements ResultCallback {
    public final CheckResultHandler checkHandler;

    @Override
    public final void onResult(int result, Object extra) {
        if (result == 0) {
            LoginResultCallback loginCallback = this.checkHandler.loginCallback;
            loginCallback.manager.startLoginFlow(loginCallback.activity);
        } else {
            this.checkHandler.loginCallback.manager.sender.sendCommand("82", new byte[]{0, 0, 1, 1});
        }
    }

    public ConfirmRetryCallback(CheckResultHandler handler) {
        this.checkHandler = handler;
    }
}
