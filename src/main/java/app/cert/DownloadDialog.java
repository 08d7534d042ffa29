package app.cert;

import android.content.Context;

import app.dialog.BaseDialog2;

/**
 * Progress of the certificate software download started by an OnlineCertManager.
 */
public final class DownloadDialog extends BaseDialog2 {
    public final OnlineCertManager manager;

    public DownloadDialog(OnlineCertManager manager, Context context) {
        super(context);
        this.manager = manager;
    }

    @Override
    public void onStateChanged(boolean stop) {
        // Cancelling only closes the dialog; the download goes on and its result still arrives.
        if (stop) {
            dismiss();
        }
    }
}
