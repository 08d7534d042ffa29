/*
 * Dialog that, on confirm, hands control to the listener through proceed(). On a negative answer
 * it shows itself again unless the flow manager's isFirstRun flag is set.
 */
package app.diag;

import android.content.Context;

import app.dialog.BaseDialog2;
import ui.transition.ObserverBase;

public final class DeviceChoiceDialog extends BaseDialog2 {

    public DeviceChoiceDialog(DiagnoseFlowManager diagnoseFlow, Context context, ObserverBase listener) {
        super(context);
        this.diagnoseFlow = diagnoseFlow;
        this.callback = listener;
    }

    private final DiagnoseFlowManager diagnoseFlow;
    private final ObserverBase callback;

    @Override
    public void onConfirm(boolean flag) {
        if (flag) {
            callback.proceed();
        } else if (!diagnoseFlow.isFirstRun) {
            show();
        }
    }
}
