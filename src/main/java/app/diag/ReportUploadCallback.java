/*
 * Reacts to the health-report upload result. On success it chains into uploading history through
 * the shared login callback's manager. On failure it closes the loading dialog and offers a retry
 * dialog wired back to this callback.
 */
package app.diag;

import android.os.Bundle;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.net.ResultCallback2;

public final class ReportUploadCallback implements ResultCallback2 {
    public final CheckResultHandler checkHandler;

    @Override
    public final void onFailure(int error) {
        LoadingDialog.dismissLoading(HealthCheckManager.appContext);
        LoginResultCallback loginCallback = checkHandler.loginCallback;
        // The retry callback gets this instance, so a retry can reach the same handler chain.
        HealthCheckManager.showRetryDialog(
                loginCallback.manager,
                loginCallback.activity,
                HealthCheckManager.appContext.getString(R.string.health_report_has_uploaded_failed),
                new ReportRetryCallback(this));
    }

    public ReportUploadCallback(CheckResultHandler handler) {
        this.checkHandler = handler;
    }

    @Override
    public final void onSuccess(Bundle result) {
        checkHandler.loginCallback.manager.uploadHistory(new UploadResultCallback(this));
    }
}
