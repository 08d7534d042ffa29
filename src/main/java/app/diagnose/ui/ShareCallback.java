/*
 * Reports the result of a share request to ShareFragment. Once the fragment is detached, both
 * paths do nothing; otherwise each dismisses the loading dialog and shows a success or failure
 * toast.
 */
package app.diagnose.ui;

import android.os.Bundle;

import app.dialog.LoadingDialog;
import app.net.ResultCallback2;
import com.renvenix.x431.diag.R;
import toast.ToastUtils;

public final class ShareCallback implements ResultCallback2 {

    public final ShareFragment shareFragment;

    public ShareCallback(ShareFragment shareFragment) {
        this.shareFragment = shareFragment;
    }

    @Override
    public final void onSuccess(Bundle bundle) {
        // Because this check comes first, a detached fragment's loading dialog is not dismissed
        // here.
        if (!this.shareFragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(shareFragment.mContext);
        ToastUtils.showShort(shareFragment.mContext, R.string.share_success);
    }

    @Override
    public final void onFailure(int errorCode) {
        if (!this.shareFragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(shareFragment.mContext);
        ToastUtils.showShort(shareFragment.mContext, R.string.share_failure);
    }
}
