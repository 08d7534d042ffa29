/*
 * Answers the retry dialog shown after a failed vehicle-report upload. Result 0 starts the login
 * flow again, which in third mode repeats the user check and the upload; any other result sends
 * the return command.
 */
package app.diag;

import callback.ResultCallback;

public final class UploadRetryCallback implements ResultCallback {
    public final UploadResultCallback uploadCallback;

    @Override
    public final void onResult(int result, Object extra) {
        if (result == 0) {
            LoginResultCallback loginCallback = this.uploadCallback.reportCallback.checkHandler.loginCallback;
            loginCallback.manager.startLoginFlow(loginCallback.activity);
        } else {
            this.uploadCallback.reportCallback.checkHandler.loginCallback.manager.sender.sendCommand("82", new byte[]{0, 0, 1, 1});
        }
    }

    public UploadRetryCallback(UploadResultCallback callback) {
        this.uploadCallback = callback;
    }
}
