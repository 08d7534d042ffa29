/*
 * Reacts to the result of the user check that LoginResultCallback starts. When the check passes,
 * it uploads the vehicle report through the manager held by the login callback. When it fails, it
 * shows a retry dialog and passes the answer to a ConfirmRetryCallback, which can start the login
 * flow again.
 */
package app.diag;

import android.app.Activity;
import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;

public final class CheckResultHandler implements HealthCheckManager.CheckResultCallback {
    public final LoginResultCallback loginCallback;

    @Override
    public final void onCheckResult(boolean result) {
        if (result) {
            loginCallback.manager.uploadVehicleInfo(new ReportUploadCallback(this));
        } else {
            HealthCheckManager manager = loginCallback.manager;
            Activity activity = loginCallback.activity;
            Context context;
            int messageId;
            // With the network up, the message reports a failed check; without a network, it asks
            // the user to retry once the network is back.
            if (NetworkUtils.isNetworkAvailable(activity)) {
                context = HealthCheckManager.appContext;
                messageId = R.string.health_denso_check_failed;
            } else {
                context = HealthCheckManager.appContext;
                messageId = R.string.onlineprogramming_network_error_retry;
            }
            HealthCheckManager.showRetryDialog(manager, activity, context.getString(messageId), new ConfirmRetryCallback(this));
        }
    }

    public CheckResultHandler(LoginResultCallback callback) {
        this.loginCallback = callback;
    }
}
