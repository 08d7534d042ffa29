/*
 * On key code 4, closes the installer's progress dialog and sets the cancelled flag on its
 * downloader, if one exists.
 */
package wallet.install;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.renvenix.x431pro.utils.FileDownloader;

public final class InstallDialogKeyListener implements DialogInterface.OnKeyListener {
    public final WalletAppInstaller task;

    public InstallDialogKeyListener(WalletAppInstaller task) {
        this.task = task;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            this.task.progressDialog.dismiss();
            FileDownloader fileDownloader = this.task.downloader;
            if (fileDownloader != null) {
                fileDownloader.cancelled = true;
            }
        }
        return true;
    }
}
