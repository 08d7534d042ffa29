/*
 * Starts the type "7" diagnose fragment, without health data, only when the check passes.
 */
package app.diag;

public final class DiagUploadRetryCallback implements HealthCheckManager.CheckResultCallback {
    @Override
    public final void onCheckResult(boolean b) {
        if (b) {
            HealthCheckManager.instance.startDiagnoseFragment("7", "", null, false);
        }
    }
}
