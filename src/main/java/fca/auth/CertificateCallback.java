/*
 * Handles the reply to the level-3 certificate request for FcaLoginLogic. It dismisses the loading
 * dialog and reads the result and its data object. When the reply carries both a certificate and a
 * session id, it passes both as bytes to FcaLoginLogic.sendCertSignature. On any other outcome it
 * shows an error dialog; only the dialog's cancel action moves on, by logging and sending login
 * command 2.
 */
package fca.auth;

import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;

import app.dialog.LoadingDialog;
import network.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class CertificateCallback implements ResponseCallback {
    public final FcaLoginLogic logic;

    public CertificateCallback(FcaLoginLogic fcaLoginSession) {
        this.logic = fcaLoginSession;
    }

    @Override // network.ResponseCallback
    public final void onResponse(int errorCode, Object content) {
        LoadingDialog.dismissLoading(this.logic.context);
        int httpCode = -1;
        String str = "";
        // Unlike the other reply callbacks, the body is parsed whenever it is present, even when
        // the transport code is not 0.
        if (content != null) {
            try {
                JSONObject json = new JSONObject((String) content).getJSONObject("result");
                httpCode = json.optInt("httpCode", -1);
                // The error code is overridden in layers: the transport code, then
                // result.errorCode, then data.errorCode. For example, transport 0 with result
                // errorCode 7 and no code in data gives 7.
                errorCode = json.optInt("errorCode", errorCode);
                str = json.optString("message", "");
                JSONObject jsonData = json.getJSONObject("data");
                errorCode = jsonData.optInt("errorCode", errorCode);
                // data.errorDesc, when present, takes precedence over result.message.
                str = jsonData.optString("errorDesc", str);
                String cert = jsonData.optString("certificate", "");
                String sessionId = jsonData.optString("sessionID", "");
                // The timestamps are stored before the certificate check, so they are updated even
                // when the request fails; a missing key stores 0.
                this.logic.timestampStart = jsonData.optLong("iat", 0L);
                this.logic.timestampEnd = jsonData.optLong("exp", 0L);
                this.logic.timestampLast = jsonData.optLong("nbf", 0L);
                // both the certificate and the session id are needed to go on
                if (!TextUtils.isEmpty(cert) && !TextUtils.isEmpty(sessionId)) {
                    FcaLoginLogic.sendCertSignature(this.logic, sessionId.getBytes(), cert.getBytes());
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // An empty message means nothing usable was parsed, so a fixed localized notice is shown.
        // Otherwise the codes are appended; for example "denied" with code 7 and httpCode 401
        // becomes "denied\nerror_code:7 httpCode:401", and httpCode stays -1 when no result object
        // was read.
        if (TextUtils.isEmpty(str)) {
            str = AppUtils.isChineseLocale(this.logic.context) ? this.logic.context.getString(R.string.fca_remote_tip3) + " \n证书1获取失败." : this.logic.context.getString(R.string.fca_remote_tip3) + " \ngetLevel3AuthDiagCert failed.";
        } else {
            str += "\nerror_code:" + errorCode + " httpCode:" + httpCode;
        }
        FcaLoginLogic fcaLoginSession = this.logic;
        // Confirm does nothing; only cancel continues the flow.
        fcaLoginSession.showConfirmDialog(fcaLoginSession.context, R.string.fca_remote_tip2, R.string.btn_confirm, str, false, new FcaLoginLogic.ConfirmCallback() { // from class: fca.auth.CertificateCallback.1
            @Override // fca.auth.FcaLoginLogic.ConfirmCallback
            public final void onConfirm() {
            }

            @Override // fca.auth.FcaLoginLogic.ConfirmCallback
            public final void onCancel() {
                CertificateCallback.this.logic.logDebug("******请求签名证书1失败  FCA返回数据为空 **********");
                // Login command 2 is the same one sent when the signature data comes back empty.
                CertificateCallback.this.logic.sendLoginCommand(2);
            }
        });
    }
}
