/*
 * Collects the verify code for a key that has an owner and drives MasKeyOperateDialog through its
 * public fields: an entered code resumes add or delete, a resend reruns the key check with
 * codeSent set, and cancelling clears codeSent and closes through closeAfterDelay.
 */
package app.cert2;

import android.content.Context;

import app.dialog.LoadingDialog;

/**
 * 输入验证码对话框，验证码输入后继续添加或删除钥匙
 */

public final class PhoneVerifyDialog extends VerifyCodeDialog {
    public final MasKeyOperateDialog owner;

    @Override
    public final void onCodeEntered(final String verifyCode) {
        owner.codeSent = false;
        owner.verifyCode = verifyCode;
        owner.phoneDialog.dismiss();
        owner.updateState(MasKeyOperateDialog.STATE_ADD_OR_DEL_KEY);
    }

    @Override
    public final void onResend() {
        LoadingDialog.showLoading(owner.context);
        owner.codeSent = true;
        owner.startRequest(MasKeyOperateDialog.STATE_CHECK_KEY);
    }

    @Override
    public final void onCancel() {
        owner.codeSent = false;
        owner.closeAfterDelay();
    }

    public PhoneVerifyDialog(MasKeyOperateDialog owner, Context context, String phoneNumber) {
        super(context, phoneNumber);
        this.owner = owner;

    }
}
