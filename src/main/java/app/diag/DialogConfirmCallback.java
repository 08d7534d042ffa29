/*
 * Bridges a health check result to the license plate scan. When the check reports true, the flow
 * manager scans with the activity and scan type captured here; a false result does nothing.
 */
package app.diag;

import android.app.Activity;

public final class DialogConfirmCallback implements HealthCheckManager.CheckResultCallback {
    public DialogConfirmCallback(DiagnoseFlowManager diagnoseFlow, Activity activity, int scanType) {
        this.diagnoseFlow = diagnoseFlow;
        this.activity = activity;
        this.scanType = scanType;
    }
    private final DiagnoseFlowManager diagnoseFlow;
    private final Activity activity;
    private final int scanType;

    @Override
    public void onCheckResult(boolean flag) {
        if (flag) {
            diagnoseFlow.scanLicensePlate(activity, scanType);
        }
    }
}
