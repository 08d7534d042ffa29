/*
 * Handles the result of a send-code request from ZalreRenEditFragment, acting only while the
 * fragment is attached. It dismisses the loading dialog, then on success starts the fragment's
 * 60-second countdown and shows a tip that matches the visible contact layout. Failure codes map
 * to fixed toasts, and a null result shows the get-failure message.
 */
package ui;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

import app.dialog.LoadingDialog;
import app.net.ApiResponse;
import app.net.BaseResponse;
import app.net.ResultCallback;
import toast.ToastUtils;

public final class SendCodeCallback implements ResultCallback {
    public final ZalreRenEditFragment fragment;

    public SendCodeCallback(ZalreRenEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResult(Object o) {
        // The cast comes before the attachment check, so the result must be null or an ApiResponse
        // even when the fragment is gone.
        BaseResponse result = (ApiResponse) o;
        if (!fragment.isAdded()) {
            return;
        }
        LoadingDialog.dismissLoading(fragment.mContext);
        if (result != null) {
            if (result.isSuccess()) {
                fragment.countdownTimer.start(60);
                // The phone tip is chosen by whether layoutPhone is visible, not by a stored mode,
                // and it quotes fragment.contact.
                if (fragment.layoutPhone.getVisibility() == View.VISIBLE) {
                    ToastUtils.showToast(fragment.mContext,
                        fragment.mContext.getString(R.string.mine_set_verify_phone_tips,
                            fragment.contact));
                } else {
                    ToastUtils.showToast(fragment.mContext,
                        fragment.mContext.getString(R.string.mine_set_verify_email_tips));
                }
            } else {
                switch (result.getCode()) {
                    case 1022:
                        ToastUtils.showToastRes(fragment.mContext, R.string.register_fail_prompt_1025);
                        break;
                    case 1023:
                        ToastUtils.showToastRes(fragment.mContext, R.string.verify_code_empty);
                        break;
                    // 30030 is consumed with no toast.
                    case 30030:
                        break;
                    case 30031:
                        ToastUtils.showToastRes(fragment.mContext, R.string.retrieve_password_operate_frequently);
                        break;
                    case 30040:
                        ToastUtils.showToastRes(fragment.mContext, R.string.more_than_sending_number);
                        break;
                    default:
                        // Other codes show the server message, else the HTTP error message, else
                        // nothing.
                        if (!StringUtils.isEmpty(result.getMsg())) {
                            ToastUtils.showToast(fragment.mContext, result.getMsg());
                        } else if (!StringUtils.isEmpty(result.getHttpErrorMsg())) {
                            ToastUtils.showToast(fragment.mContext, result.getHttpErrorMsg());
                        }
                        break;
                }
            }
        } else {
            // A null result, unlike an unsuccessful one, always shows the generic get-failure
            // toast.
            ToastUtils.showToast(fragment.mContext,
                fragment.mContext.getString(R.string.set_verify_get_failure));
        }
    }
}
