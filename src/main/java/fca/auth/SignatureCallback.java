/*
 * Passes the signature certificate data on to sendSignatureCert. Null data falls back to
 * sendLoginCommand(2), as an empty frame list does in FrameSendCallback.
 */
package fca.auth;

import app.dialog.LoadingDialog;

public final class SignatureCallback implements FcaTestLogger.DataCallback {
    public final FcaLoginLogic authLogic;

    public SignatureCallback(FcaLoginLogic fcaLoginLogic) {
        this.authLogic = fcaLoginLogic;
    }

    @Override
    public final void onData(byte[] result) {
        LoadingDialog.dismissLoading(authLogic.context);
        if (result != null) {
            authLogic.sendSignatureCert(result);
            return;
        }
        authLogic.logDebug("******请求签名证书1失败  FCA返回数据为空 **********");
        authLogic.sendLoginCommand(2);
    }
}
