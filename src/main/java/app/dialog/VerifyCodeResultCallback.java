/*
 * Handles the response to a verification-code request made from a CertInfoDialog. Results that
 * arrive after the dialog has closed are ignored; otherwise the loading indicator is hidden first.
 * On success it starts the resend countdown and shows a tip. On failure it shows a message chosen
 * from the response code, the server message or the HTTP error text.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.net.ApiResponse;
import app.net.BaseResponse;
import app.net.ResultCallback;
import toast.ToastUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;

public final class VerifyCodeResultCallback implements ResultCallback {
    public final CertInfoDialog dialog;

    public VerifyCodeResultCallback(CertInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onResult(Object o) {
        BaseResponse response = (ApiResponse) o;
        // A late response for a closed dialog is dropped before any UI work.
        if (!dialog.isShowing()) {
            return;
        }
        LoadingDialog.dismissLoading(dialog.context);
        if (response != null) {
            if (response.isSuccess()) {
                // Starts the dialog's countdown with 60; the tip then names the account when the
                // phone field is visible and otherwise shows the email tip.
                dialog.countdown.start(60);
                if (dialog.phoneEdit.getVisibility() == View.VISIBLE) {
                    ToastUtils.showMessage(dialog.context,
                            dialog.context.getString(R.string.mine_set_verify_phone_tips, dialog.account));
                } else {
                    ToastUtils.showMessage(dialog.context,
                            dialog.context.getString(R.string.mine_set_verify_email_tips));
                }
            } else {
                Context context = dialog.context;
                // Each listed code maps to a fixed message resource; 30030 shows nothing, and any
                // other code falls through to the server's own text.
                switch (response.getCode()) {
                    case 1022:
                        ToastUtils.showMessageRes(context, R.string.register_fail_prompt_1025);
                        break;
                    case 1023:
                        ToastUtils.showMessageRes(context, R.string.verify_code_empty);
                        break;
                    case 30030:
                        break;
                    case 30031:
                        ToastUtils.showMessageRes(context, R.string.retrieve_password_operate_frequently);
                        break;
                    case 30040:
                        ToastUtils.showMessageRes(context, R.string.more_than_sending_number);
                        break;
                    default:
                        // The server message wins over the HTTP error text; if both are empty, no
                        // toast appears.
                        if (!StringUtils.isEmpty(response.getMsg())) {
                            ToastUtils.showMessage(context, response.getMsg());
                        } else if (!StringUtils.isEmpty(response.getHttpErrorMsg())) {
                            ToastUtils.showMessage(context, response.getHttpErrorMsg());
                        }
                        break;
                }
            }
        } else {
            // A null response means no result arrived, so a generic failure message is shown.
            ToastUtils.showMessage(dialog.context,
                    dialog.context.getString(R.string.set_verify_get_failure));
        }
    }
}
