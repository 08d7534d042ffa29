/*
 * Key listener for the download progress dialog: Back dismisses the dialog and sets the
 * downloader's cancelled flag when a downloader exists.
 */
package wallet;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class InstallKeyListener implements DialogInterface.OnKeyListener{
    public final WalletBackupFragment fragment;

    public InstallKeyListener(WalletBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 用户点击返回按钮时取消下载
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            fragment.progressDialog.dismiss();
            if (fragment.downloader != null) {
                fragment.downloader.cancelled = true;
            }
        }
        // Returning true for every key consumes all keys, so the dialog does no further key
        // handling of its own.
        return true;
    }
}
