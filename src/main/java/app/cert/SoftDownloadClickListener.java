/*
 * Starts the software download when its view is clicked. It shows a download dialog, creates a
 * main-looper DownloadHandler for the serial number and asks BinDownloader to fetch it, with a
 * DownloadCallback built on the manager.
 */
package app.cert;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.renvenix.x431.diag.R;

import app.softupdate.BinDownloader;

public final class SoftDownloadClickListener implements View.OnClickListener {
    public final SoftDownloadParams params;

    public SoftDownloadClickListener(SoftDownloadParams params) {
        this.params = params;
    }

    @Override
    public void onClick(View v) {
        OnlineCertManager manager = params.manager;
        Context context = params.context;
        String serialNo = params.serialNum;
        // DownloadCallback receives only the manager, so the dialog and handler are put on the
        // manager's fields before the download starts.
        manager.downloadDialog = new DownloadDialog(manager,context);
        manager.downloadDialog.setCanceledOnTouchOutside(false);
        manager.downloadDialog.setMessageText(context.getResources().getString(R.string.soft_download));
        manager.downloadDialog.show();

        manager.downloadHandler = new DownloadHandler(manager,Looper.getMainLooper(),context,serialNo);
        BinDownloader downloader = new BinDownloader(context);
        DownloadCallback downCallback = new DownloadCallback(manager);

        synchronized (downloader) {
            downloader.download(serialNo, false, downCallback);
        }
    }
}
