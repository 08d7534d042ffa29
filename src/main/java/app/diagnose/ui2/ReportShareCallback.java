package app.diagnose.ui2;

import android.os.Bundle;

import com.renvenix.x431.diag.R;

import app.dialog.LoadingDialog;
import app.net.ResultCallback2;
import toast.ToastUtils;

/** Stand-in for the report share result: closes the loading dialog and tells the user the outcome. */
public final class ReportShareCallback implements ResultCallback2 {
    public final ReportShowFragment fragment;

    public ReportShareCallback(ReportShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Bundle result) {
        LoadingDialog.dismissLoading(fragment.mContext);
        ToastUtils.show(fragment.mContext, R.string.share_success);
    }

    @Override
    public void onFailure(int code) {
        LoadingDialog.dismissLoading(fragment.mContext);
        ToastUtils.show(fragment.mContext, R.string.share_failure);
    }
}
