/*
 * Last step after a remote-mode upload: logs whether the remote session reported 0, then finishes
 * the diagnose flow with 0 regardless.
 */
package app.elnorel;

import callback.ResultCallback;
import app.diag.DiagnoseFlowManager;
import app.util2.CoreUtils;

public final class ReportDoneCallback implements ResultCallback {

    @Override
    public final void onResult(int state, Object obj) {
        CoreUtils.logInfo("ElnoRel", "---onReportClick 设置远程模式---：" + (state == 0));
        DiagnoseFlowManager.getInstance().finishWithResult(0, "");
    }
}
