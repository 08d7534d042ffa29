/*
 * Button handler for the calibration confirmation dialog: any button dismisses it, and only the
 * positive button puts the bound calibrator into calibrating mode through setCalibrating(true).
 */
package app.calibration.flow;

import action.Calibrator;
import app.device.callback.Dialog2;
import app.device.callback.Dialog2.ButtonClickListener;
import app.device.callback.Dialog2.ButtonType;

public final class ConfirmDialogListener implements ButtonClickListener {
    public final Calibrator target;

    public ConfirmDialogListener(Calibrator c) {
        this.target = c;
    }

    @Override
    public final void onDialogButton(Dialog2 dlg, ButtonType type) {
        Calibrator step = this.target;
        dlg.dismiss();
        if (type == ButtonType.POSITIVE) {
            step.setCalibrating(true);
        }
    }
}
