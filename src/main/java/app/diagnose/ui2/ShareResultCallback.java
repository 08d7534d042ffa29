/*
 * The result callback for sharing a merged report. On either outcome it closes the loading dialog
 * and shows a success or failure toast, but only while the fragment is still added. The failure
 * code and the success bundle are not read.
 */
package app.diagnose.ui2;

import android.os.Bundle;

import app.dialog.LoadingDialog;
import app.net.ResultCallback2;
import toast.ToastUtils;
import com.renvenix.x431.diag.R;

public final class ShareResultCallback implements ResultCallback2 {

    public final ReportMergeFragment fragment;

    public ShareResultCallback(ReportMergeFragment reportMergeFragment) {
        fragment = reportMergeFragment;
    }

    @Override
    public final void onFailure(int resultCode) {
        // A detached fragment gets neither the dismissal nor the toast.
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(fragment.mContext);
        ToastUtils.showToast(fragment.mContext, R.string.share_failure);
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(fragment.mContext);
        ToastUtils.showToast(fragment.mContext, R.string.share_success);
    }
}
