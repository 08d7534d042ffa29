/*
 * Handles the result of the vehicle-report upload in the login chain. On failure it hides the
 * loading dialog and shows a retry dialog, which UploadRetryCallback answers. On success it also
 * hides the loading dialog, then checks the returned bundle to choose between the not-supported
 * message and the return command.
 */
package app.diag;

import android.os.Bundle;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.net.ResultCallback2;

public final class UploadResultCallback implements ResultCallback2 {
    public final ReportUploadCallback reportCallback;

    @Override
    public final void onFailure(int error) {
        LoadingDialog.dismissLoading(HealthCheckManager.appContext);
        LoginResultCallback loginCallback = reportCallback.checkHandler.loginCallback;
        HealthCheckManager.showRetryDialog(
                loginCallback.manager,
                loginCallback.activity,
                HealthCheckManager.appContext.getString(R.string.health_report_has_uploaded_failed),
                new UploadRetryCallback(this));
    }

    @Override
    public final void onSuccess(Bundle result) {
        LoadingDialog.dismissLoading(HealthCheckManager.appContext);
        boolean supported = true;
        // Only a bundle whose "result" key holds an empty string counts: it shows the
        // not-supported message, and confirming it sends the return command. A null bundle, a
        // missing key or any other text sends "82" with an empty payload instead of the usual four
        // bytes.
        if (result == null || !result.containsKey("result") || !"".equalsIgnoreCase(result.getString("result"))) {
            supported = false;
        }
        HealthCheckManager manager = reportCallback.checkHandler.loginCallback.manager;
        if (supported) {
            manager.showOkDialog(R.string.health_not_support_bz4x_diag, new NotSupportCallback(this));
        } else {
            manager.sender.sendCommand("82", new byte[]{});
        }
    }

    public UploadResultCallback(ReportUploadCallback callback) {
        this.reportCallback = callback;
    }
}
