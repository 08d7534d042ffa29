/*
 * Runs the signature step of the FCA exchange. session.soapClient signs requestBytes, and the
 * result, possibly null, reaches the callback on session.handler after 2000 ms. On failure the
 * exception message is parsed as a SOAP response. When that response carries an error description,
 * the description plus formatted iat and exp times goes to ShowRemoteTipRunnable; otherwise the
 * raw message does.
 */
package fca.auth;

import android.text.TextUtils;

import app.util2.CoreUtils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431pro.utils.SoapXmlParser;

import java.util.HashMap;

/**
 * 获取认证诊断签名；失败时解析错误描述并提示
 */
public final class AuthSignatureTask implements Runnable {
    public final FcaTestLogger session;
    public final byte[] requestBytes;
    public final FcaTestLogger.DataCallback callback;

    public AuthSignatureTask(FcaTestLogger log, byte[] dataSign, FcaTestLogger.DataCallback dataCallback) {
        this.session = log;
        this.requestBytes = dataSign;
        this.callback = dataCallback;
    }

    @Override
    public void run() {
        try {
            byte[] signature = session.soapClient.signChallenge(requestBytes);
            if (signature != null) {
                session.writeLog("******请求签名证书2 FCA返回数据**********：" + ByteHexHelper.bytesToHexString(signature));
            }
            session.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onData(signature);
                }
            }, 2000);
        } catch (Exception e) {
            String errorDescription = e.getMessage();
            // Keys are read back under these names below; each path points at one field of the
            // signature response envelope.
            HashMap<String, String> mapping = new HashMap<>();
            mapping.put("success", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/success");
            mapping.put("errorDescription",
                    "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/errorDescription");
            mapping.put("iat", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/iat");
            mapping.put("exp", "/Envelope/Body/GetSignatureFor3rdPartyResponse/SignatureFor3rdPartyResponse/exp");
            try {
                HashMap<String, Object> map = (HashMap<String, Object>) SoapXmlParser.extractValues(errorDescription, mapping);
                String iat = SoapXmlParser.formatTimestamp((String) map.get("iat"));
                String exp = SoapXmlParser.formatTimestamp((String) map.get("exp"));
                boolean result = SoapXmlParser.parseBoolean((String) map.get("success"));
                String errDesc = (String) map.get("errorDescription");
                CoreUtils.logInfo("fca_trace", "result:" + result);
                CoreUtils.logInfo("fca_trace", "errorDescription:" + errDesc);
                if (!TextUtils.isEmpty(errDesc)) {
                    // Example: description D with times T1 and T2 becomes D, iat:T1 and exp:T2 on
                    // three lines; if any extraction step throws, the raw exception message is
                    // kept.
                    errorDescription = errDesc + "\niat:" + iat + "\nexp:" + exp;
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            session.handler.post(new ShowRemoteTipRunnable(session, errorDescription, callback));
            session.writeLog("getAuthenticatedDiagnosticSignature  err:" + e.toString());
            e.printStackTrace();
        }
    }
}
