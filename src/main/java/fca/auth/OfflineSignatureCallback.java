/*
 * Handles the reply for the offline certificate signature. On code 0 the reply body is the
 * certificate, and it is signed together with a fixed offline session id. On any other code the
 * body is shown as the error message in a dialog. There, as in CertificateCallback, only cancel
 * continues, by logging and sending login command 2.
 */
package fca.auth;

import com.renvenix.x431.diag.R;

import network.ResponseCallback;

public final class OfflineSignatureCallback implements ResponseCallback {
    public final FcaLoginLogic logic;

    public OfflineSignatureCallback(FcaLoginLogic fcaLoginSession) {
        this.logic = fcaLoginSession;
    }

    @Override // network.ResponseCallback
    public final void onResponse(int errorCode, Object content) {
        if (errorCode == 0) {
            // offline mode signs with a fixed session id
            FcaLoginLogic.sendCertSignature(this.logic, "sessionId_offline".getBytes(), ((String) content).getBytes());
        } else {
            this.logic.showConfirmDialog(this.logic.context, R.string.fca_remote_tip2, R.string.btn_confirm, (String) content, false, new FcaLoginLogic.ConfirmCallback() { // from class: fca.auth.OfflineSignatureCallback.1
                @Override // fca.auth.FcaLoginLogic.ConfirmCallback
                public final void onCancel() {
                    OfflineSignatureCallback.this.logic.logDebug("******请求签名证书2失败  FCA返回数据为空 **********");
                    OfflineSignatureCallback.this.logic.sendLoginCommand(2);
                }

                @Override // fca.auth.FcaLoginLogic.ConfirmCallback
                public final void onConfirm() {
                }
            });
        }
    }
}
