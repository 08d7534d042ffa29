package app.diag;

import android.os.Bundle;

import app.net.ResultCallback2;

/**
 * Vehicle info upload before the air-conditioning check: the check page opens (through the launch
 * callback) only when the upload for the same usage succeeded.
 */
public final class AcCheckUploadCallback implements ResultCallback2 {
    public final HealthCheckManager manager;
    public final HealthCheckManager.ResumeCallback launchCallback;
    public final String usage;

    public AcCheckUploadCallback(HealthCheckManager manager, HealthCheckManager.ResumeCallback launchCallback, String usage) {
        this.manager = manager;
        this.launchCallback = launchCallback;
        this.usage = usage;
    }

    @Override
    public void onSuccess(Bundle result) {
        manager.usage = usage;
        launchCallback.onCheckPassed(true);
    }

    @Override
    public void onFailure(int code) {
        launchCallback.onCheckPassed(false);
    }
}
