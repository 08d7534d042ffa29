/*
 * Receives the second signature certificate: null data logs the failure and sends login command 2,
 * otherwise the bytes go to sendSignatureCert.
 */
package fca.auth;

import app.dialog.LoadingDialog;

public final class SignatureCallback2 implements FcaTestLogger.DataCallback {
    public final FcaLoginLogic logic;

    public SignatureCallback2(FcaLoginLogic fcaLoginSession) {
        this.logic = fcaLoginSession;
    }

    @Override // fca.auth.FcaTestLogger.DataCallback
    public final void onData(byte[] data) {
        // Dismissed before either branch, so the loading dialog closes on both success and
        // failure.
        LoadingDialog.dismissLoading(this.logic.context);
        if (data != null) {
            this.logic.sendSignatureCert(data);
            return;
        }
        this.logic.logDebug("******请求签名证书2 失败  FCA返回数据为空 **********");
        this.logic.sendLoginCommand(2);
    }
}
