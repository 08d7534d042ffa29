package app.cert;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.x431.diag.R;

import toast.ToastUtils;

/**
 * Shows the certificate software download of one serial number on the manager's download dialog:
 * MSG_PROGRESS carries the percent in arg1, MSG_FINISHED ends it, arg1 0 meaning success.
 */
public final class DownloadHandler extends Handler {
    public static final int MSG_PROGRESS = 1;
    public static final int MSG_FINISHED = 2;

    public final OnlineCertManager manager;
    public final Context context;
    public final String serialNo;

    public DownloadHandler(OnlineCertManager manager, Looper looper, Context context, String serialNo) {
        super(looper);
        this.manager = manager;
        this.context = context;
        this.serialNo = serialNo;
    }

    @Override
    public void handleMessage(Message msg) {
        DownloadDialog dialog = manager.downloadDialog;
        if (msg.what == MSG_PROGRESS) {
            if (dialog != null) {
                dialog.updateProgress(msg.arg1);
            }
        } else if (msg.what == MSG_FINISHED) {
            if (dialog != null) {
                dialog.dismiss();
            }
            if (msg.arg1 != 0) {
                ToastUtils.showToast(context, R.string.onlineprograming_tip_network_or_server_downfail);
            }
        }
    }
}
