/*
 * Turns download callbacks into messages 1003 (progress), 1004 (failure) and 1005 (success) on the
 * backup fragment's handler, so the handler, not this callback, updates the dialog views.
 */
package wallet;

import android.os.Message;

import com.renvenix.x431pro.utils.FileDownloader;

public final class DownloadCallbackImpl implements FileDownloader.DownloadCallback{
    public final WalletBackupFragment fragment;

    public DownloadCallbackImpl(WalletBackupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onProgress(int percent) {
        Message msg = Message.obtain();
        // Message 1003 carries the percentage in arg1, which the handler shows both as text and as
        // bar progress.
        msg.what = 1003;
        msg.arg1 = percent;
        fragment.downloadHandler.sendMessage(msg);
    }

    @Override
    public final void onFailed() {
        fragment.downloadHandler.sendEmptyMessage(1004);
    }

    @Override
    public final void onSuccess(String filePath) {
        fragment.downloadHandler.sendEmptyMessage(1005);
    }
}
