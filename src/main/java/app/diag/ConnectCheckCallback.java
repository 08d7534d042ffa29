/*
 * Continues a diagnose start once a prior result arrives. It holds the flow manager, the activity
 * and three start arguments, and passes them unchanged to DiagnoseFlowManager.startDiagByType.
 * When AppUtils reports that a hire-purchase check is needed, the start is deferred to
 * HirePurchaseCheckCallback. That callback reads the stored fields back through its owner
 * reference and starts diagnosis only when the check reports false.
 */
package app.diag;

import android.app.Activity;

import com.renvenix.x431pro.module.hirepurchase.HirePurchaseManager;
import com.renvenix.x431pro.utils.AppUtils;

import callback.ResultCallback;

public final class ConnectCheckCallback implements ResultCallback {
    public ConnectCheckCallback(DiagnoseFlowManager diagnoseFlow, Activity activity, int enterDiagnoseType, int actionId2, int bundleId) {
        this.diagnoseFlow = diagnoseFlow;
        this.activity = activity;
        this.enterDiagnoseType = enterDiagnoseType;
        this.actionId2 = actionId2;
        this.bundleId = bundleId;
    }

    private final DiagnoseFlowManager diagnoseFlow;
    private final Activity activity;
    private final int enterDiagnoseType;
    private final int actionId2;
    private final int bundleId;

    @Override
    public void onResult(int i, Object result) {
        // 需要时先检查分期付款权限
        if (AppUtils.needsHirePurchaseCheck(activity)) {
            // The result code and object are ignored. The check's callback keeps a reference to
            // this instance so it can reuse the same five arguments later.
            HirePurchaseManager.checkPermission(new HirePurchaseCheckCallback(this));
        } else {
            DiagnoseFlowManager.startDiagByType(diagnoseFlow,activity, enterDiagnoseType, actionId2, bundleId);
        }
    }

    public static final class HirePurchaseCheckCallback implements HirePurchaseManager.CheckCallback {
        public HirePurchaseCheckCallback(ConnectCheckCallback connectCheckCallback) {
            this.owner = connectCheckCallback;
        }

        final ConnectCheckCallback owner;

        @Override
        public void onResult(boolean i) {
            // A true result ends the flow here: nothing starts and nothing else is done.
            if (!i) {
                ConnectCheckCallback callback =  owner;
                DiagnoseFlowManager.startDiagByType(
                        callback.diagnoseFlow,
                        callback.activity,
                        callback.enterDiagnoseType,
                        callback.actionId2,
                        callback.bundleId);
            }
        }
    }
}
