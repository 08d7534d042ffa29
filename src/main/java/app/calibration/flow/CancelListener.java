/*
 * Dialog cancel callback that clears the owning ResetPresenter's requestSent flag, which lets
 * onCalibrationEnd show its dialog again.
 */
package app.calibration.flow;

import app.device.callback.Dialog2;

public final class CancelListener implements Dialog2.CancelListener {
    public final ResetPresenter owner;

    public CancelListener(ResetPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        owner.requestSent = false;
    }
}
