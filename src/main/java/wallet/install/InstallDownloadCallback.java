/*
 * Forwards download events to the installer's handler as messages, so the UI work runs on the
 * handler's thread: progress (1003, value in arg1), failure (1004) and success (1005, file path in
 * obj).
 */
package wallet.install;

import android.os.Message;

import com.renvenix.x431pro.utils.FileDownloader;

public final class InstallDownloadCallback implements FileDownloader.DownloadCallback {
    public final WalletAppInstaller task;

    public InstallDownloadCallback(WalletAppInstaller task) {
        this.task = task;
    }

    @Override
    public final void onFailed() {
        this.task.handler.sendEmptyMessage(1004);
    }

    @Override
    public final void onSuccess(String str) {
        this.task.handler.sendMessage(android.os.Message.obtain(this.task.handler, 1005, str));
    }

    @Override
    public final void onProgress(int i) {
        Message obtain = Message.obtain();
        obtain.what = 1003;
        obtain.arg1 = i;
        this.task.handler.sendMessage(obtain);
    }
}
