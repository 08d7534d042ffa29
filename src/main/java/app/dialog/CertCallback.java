package app.dialog;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

import app.net.ApiResponse;
import app.net.ResultCallback;
import toast.ToastUtils;

/**
 * Answer to the verification code request of CertInfoDialog: on success the resend countdown
 * starts (60 s), otherwise the reason is shown.
 */
public final class CertCallback implements ResultCallback<ApiResponse> {
    public final CertInfoDialog dialog;

    public CertCallback(CertInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onResult(ApiResponse result) {
        LoadingDialog.dismissLoading(dialog.context);
        if (result == null) {
            ToastUtils.showToast(dialog.context, dialog.context.getString(R.string.set_verify_get_failure));
        } else if (result.isSuccess()) {
            dialog.countdown.start(60);
        } else if (!StringUtils.isEmpty(result.getMsg())) {
            ToastUtils.showToast(dialog.context, result.getMsg());
        } else {
            ToastUtils.showToast(dialog.context, dialog.context.getString(R.string.set_verify_get_failure));
        }
    }
}
