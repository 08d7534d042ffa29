package app.align;

import app.calibration.flow.AlignStep;
import app.device.callback.Dialog2;

/**
 * Cancelling the align dialog forgets it, so a later update does not dismiss a dialog already gone.
 */
public final class AlignDialogListener implements Dialog2.CancelListener {
    public final AlignStep owner;

    public AlignDialogListener(AlignStep owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        owner.alignDialog = null;
    }
}
