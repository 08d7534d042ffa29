/*
 * Button handler for the alignment confirmation dialog: every button dismisses it, and the
 * positive button marks the bound alignment controller aligned before starting it.
 */
package app.calibration.flow;

import action.AlignMachine;
import app.device.callback.Dialog2;
import app.device.callback.Dialog2.ButtonClickListener;
import app.device.callback.Dialog2.ButtonType;

public final class StartConfirmListener implements ButtonClickListener {
    public final AlignMachine target;

    public StartConfirmListener(AlignMachine a) {
        this.target = a;
    }

    @Override
    public final void onDialogButton(Dialog2 dlg, ButtonType type) {
        AlignMachine step = this.target;
        dlg.dismiss();
        if (type == ButtonType.POSITIVE) {
            step.setAligned(true);
            step.start();
        }
    }
}
