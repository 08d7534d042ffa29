/*
 * Per-item download callback for EcuUpgradeDialog that copies progress into the item's state and
 * percentage and redraws the list. A finished download either moves on to signature checking on
 * the dialog's thread pool or, on failure, is counted down through sendFlashData at once.
 */
package app.ecu.update;

import chery.report.SoftwareItem;

import download.DownloadListener2;

public final class DownloadProgressListener implements DownloadListener2 {
    public final SoftwareItem ecuItem;
    public final EcuUpgradeDialog dialog;

    public DownloadProgressListener(EcuUpgradeDialog dialog, SoftwareItem ecuItem) {
        this.dialog = dialog;
        this.ecuItem = ecuItem;
    }

    @Override
    public final void onFinish(boolean isSuccess) {
        this.ecuItem.setState(isSuccess ? 13 : 10);
        this.dialog.adapter.notifyDataSetChanged();
        if (isSuccess) {
            // On success, pendingCount is lowered only later, when VerifyThread reports through
            // the dialog's handler.
            this.dialog.executor.submit(this.dialog.new VerifyThread(this.ecuItem));
        } else {
            EcuUpgradeDialog.sendFlashData(this.dialog);
        }
    }

    @Override
    public final void onProgress(int progress) {
        this.ecuItem.setState(2);
        this.ecuItem.setUpdatePercent(progress);
        this.dialog.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onStart() {
        this.ecuItem.setState(2);
        this.dialog.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCancel() {
    }
}
