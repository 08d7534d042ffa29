package download.flash;

import download.DownloadListener2;
import download.dfpv.EcuUpgradeDialog;
import model.DownloadInfo;

/** One ECU file's download in the DFPV upgrade list: shows its progress, then has it checked and decrypted, or counts it done when it failed. */
public final class FlashDownloadListener implements DownloadListener2 {
    public final EcuUpgradeDialog dialog;
    public final DownloadInfo info;

    public FlashDownloadListener(EcuUpgradeDialog dialog, DownloadInfo info) {
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public void onStart() {
        info.setState(1);
        dialog.adapter.notifyDataSetChanged();
    }

    @Override
    public void onProgress(int percent) {
        info.setState(2);
        info.setUpdatePercent(percent);
        dialog.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish(boolean success) {
        if (success) {
            info.setState(3);
            dialog.executor.submit(dialog.new UpgradeTask(info));
        } else {
            info.setState(10);
            EcuUpgradeDialog.advanceFlash(dialog);
        }
        dialog.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCancel() {
        info.setState(10);
        dialog.adapter.notifyDataSetChanged();
    }
}
