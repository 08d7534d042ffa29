/*
 * Answers the login step of startLoginFlow. Result 0 starts the user check with usage "0" and a
 * CheckResultHandler bound to this callback; any other result sends the return command. The
 * activity is kept for the dialogs that follow.
 */
package app.diag;

import android.app.Activity;

import callback.ResultCallback;

public final class LoginResultCallback implements ResultCallback {
    public final HealthCheckManager manager;
    public final Activity activity;

    @Override
    public final void onResult(int result, Object extra) {
        if (result == 0) {
            manager.checkLoginThenRun("0", new CheckResultHandler(this));
        } else {
            manager.sender.sendCommand("82", new byte[]{0, 0, 1, 1});
        }
    }

    public LoginResultCallback(HealthCheckManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }
}
