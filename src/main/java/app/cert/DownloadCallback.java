package app.cert;

import android.os.Message;

import ui.transition.ObserverBase;

/**
 * Passes the bin download of the certificate software to the manager's download handler: the
 * percent as MSG_PROGRESS, a failed download or the end of its install as MSG_FINISHED.
 */
public final class DownloadCallback extends ObserverBase {
    public final OnlineCertManager manager;

    public DownloadCallback(OnlineCertManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDownloadProgress(String name, int percent) {
        send(DownloadHandler.MSG_PROGRESS, percent);
    }

    @Override
    public final void onDownloadFinished(String name, int code) {
        if (code != 0) {
            send(DownloadHandler.MSG_FINISHED, code);
        }
    }

    @Override
    public final void onInstallFinished(String name, int code) {
        send(DownloadHandler.MSG_FINISHED, code);
    }

    private void send(int what, int arg1) {
        DownloadHandler handler = manager.downloadHandler;
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }
}
