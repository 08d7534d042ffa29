package app.diagnose.ui;

import app.diagnose.BaseFragment;
import app.dialog.LoadingDialog;
import app.share.ReportShareClient;

/**
 * A page that shares a file through the cloud's share service (the report page,
 * app.diagnose.ui2.ReportShowFragment): ShareCallback closes the loading dialog and toasts the
 * outcome while the page is attached.
 */
public abstract class ShareFragment extends BaseFragment {

    /** Sends the file at path to the share service under channel, with the loading dialog up until the answer. */
    public final void shareFile(String channel, String path) {
        LoadingDialog.showLoading(mContext);
        new ReportShareClient(mContext).share(channel, path, new ShareCallback(this));
    }
}
