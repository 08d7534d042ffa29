package app.ui.listener;

import app.calibration.flow.ResetPresenter;
import app.device.callback.Dialog2;

/**
 * Stands in for the reset dialog's cancel listener: cancelling clears resetSent, so the next
 * calibration start shows the reset dialog again.
 */
public final class ClearTextListener implements Dialog2.CancelListener {
    public final ResetPresenter owner;

    public ClearTextListener(ResetPresenter owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel() {
        owner.resetSent = false;
    }
}
