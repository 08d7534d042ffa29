/*
 * Confirm-dialog callback: on confirm it asks the shared HealthCheckManager to upload a check with
 * the owning FaultCodeFragment's context, and once that upload reports a passed check it refreshes
 * the fragment through its handler.
 */
package app.diagnose;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.x431pro.utils.DialogManager;
import app.diag.HealthCheckManager;

import java.util.ArrayList;

/**
 * 清除故障码确认回调：确认后上传检查结果，完成后刷新页面。
 */
public final class ClearFaultCodeCallback implements DialogManager.DialogCallback {
    /**
     * Supplies both the context for the upload and the handler that is refreshed afterwards.
     */
    public final FaultCodeFragment owner;

    public ClearFaultCodeCallback(FaultCodeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        HealthCheckManager healthManager = HealthCheckManager.instance;
        ArrayList<BasicFaultCodeBean> faultCodes = FaultCodeFragment.faultCodeList;
        healthManager.uploadAcCheck(
                owner.mContext,
                new HealthCheckManager.ResumeCallback() {
                    @Override
                    public final void onCheckPassed(boolean isCreate) {
                        // The refresh runs only from onCheckPassed, so the page reloads after the
                        // upload reports back, whatever isCreate holds.
                        owner.handler.refresh(0);
                    }
                });
    }

    @Override
    public void onCancel() {
    }
}
