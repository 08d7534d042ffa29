/*
 * Shows two one-shot dialogs around calibration and ignores every other device and lifecycle
 * callback. onCalibrationStart shows a reset request code dialog, guarded by resetSent.
 * onCalibrationEnd shows a navigator dialog, guarded by requestSent; its CancelListener clears
 * that flag on cancel, so the end dialog can appear again. Only onByteValues and onMotorRange are
 * non-final, so subclasses can override them.
 */
package app.calibration.flow;

import action.DeviceAction;
import android.os.TextFormatHelper;
import app.device.callback.CalibrationListener;
import app.device.callback.Dialog2;
import app.device.callback.DialogFactory;
import app.device.message.MessageUtils;
import app.protocol.response.MotorRangeResp;
import app.ui.listener.ClearTextListener;
import app.device.event.AlertEvent;
import app.device.step.StepOutcome;
import app.device.step.StepResult;
import action.Lifecycle;
import java.util.Map;

public abstract class ResetPresenter implements CalibrationListener {

    public final DialogFactory host;
    /**
     * Set when the end dialog is shown; CancelListener sets it back to false when that dialog is
     * cancelled.
     */
    public boolean requestSent = false;
    /**
     * Nothing in this class clears this flag, so the start dialog appears at most once per
     * presenter instance.
     */
    public boolean resetSent = false;

    public ResetPresenter(DialogFactory host) {
        this.host = host;
    }

    @Override
    public final void onAlert(AlertEvent alertEvent) {}

    @Override
    public void onByteValues(byte t, byte b) {}

    @Override
    public final void onParams(Map<Byte, Object> map) {}

    @Override
    public final void onEnter(DeviceAction action) {}

    @Override
    public void onMotorRange(MotorRangeResp motorRangeResp) {}

    @Override
    public final void onExit(DeviceAction action) {}

    @Override
    public final void onStepDone(DeviceAction action, StepResult stepResult, StepOutcome stepOutCome) {}

    @Override
    public final void onStepFailed(DeviceAction action, StepResult stepResult, StepOutcome stepOutCome) {}

    @Override
    public final void onFinish(DeviceAction action) {}

    @Override
    public final void onCalibrationStart() {
        if (!resetSent) {
            host.showCodeDialog(
                    StepResult.INFO,
                    StepOutcome.REQUEST_RESET,
                    new Dialog2.ButtonType[]{Dialog2.ButtonType.POSITIVE},
                    TextFormatHelper.INSTANCE,
                    new ClearTextListener(this)
            );

            // The flag is set after the dialog is shown, so a second onCalibrationStart on the
            // same instance does nothing.
            resetSent = true;
        }
    }

    @Override
    public final void onCalibrationEnd() {
        if (!requestSent) {
            host.showDialog(
                    new DialogFactory.NavigatorOptions(5),
                    new Dialog2.ButtonType[]{Dialog2.ButtonType.POSITIVE},
                    MessageUtils.INSTANCE,
                    new CancelListener(this)
            );

            requestSent = true;
        }
    }
}
