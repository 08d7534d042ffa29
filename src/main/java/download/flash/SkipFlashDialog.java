package download.flash;

import app.dialog.ConfirmDialog;
import download.dfpv.EcuUpgradeDialog;

/** Asks whether to skip the DFPV upgrade under way: skipping stops the downloads, closes the list and tells the vehicle software. */
public final class SkipFlashDialog extends ConfirmDialog {
    public final EcuUpgradeDialog dialog;

    public SkipFlashDialog(EcuUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onConfirm() {
        dialog.stopAll();
        dialog.dismiss();
        dialog.deviceChannel.sendCommand("82", new byte[0]);
    }

    @Override
    public final void onCancel() {
    }
}
