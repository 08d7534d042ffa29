/*
 * Confirmation handler for EcuUpgradeDialog: the positive button stops downloads and verification,
 * closes the dialog and sends an empty "82" reply if a sender is set, while cancelling does
 * nothing.
 */
package app.ecu.update;

import app.dialog.ConfirmDialog;

public final class DismissAction extends ConfirmDialog {
    public final EcuUpgradeDialog dialog;

    public DismissAction(EcuUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancelClick() {
    }

    @Override
    public final void onPositiveClick() {
        dialog.cancelDownloads();
        dialog.dismiss();
        if (dialog.resultCallback != null) {
            dialog.resultCallback.sendCommand("82", new byte[0]);
        }
    }
}
