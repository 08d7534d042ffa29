/*
 * Runs the certificate step of the FCA authentication exchange. It first matches each request item
 * held in session.dataCallback, which FrameRequestTask fills, with the ECU reply frame whose
 * sequence number equals the item's index, and stores the decoded bytes on that item. It then asks
 * session.soapClient for the authenticated diagnostic certificate, and the result, possibly null,
 * reaches the callback on session.handler after 1000 ms. On failure the exception message is
 * parsed as a SOAP response to extract the server's error text, which RemoteTipRunnable shows in a
 * dialog before the callback gets null.
 */
package fca.auth;

import android.text.TextUtils;

import app.auth.certificate.ImageTarget;
import app.auth.certificate.RequestItemPair;
import app.util2.CoreUtils;

import com.renvenix.diagnosemodule.BasicFCADataBean;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.SoapXmlParser;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 用诊断返回的 ECU 应答填充请求帧，获取认证诊断证书；失败时解析错误描述并提示
 */
public final class AuthCertificateTask implements java.lang.Runnable {
    public final FcaTestLogger session;
    /**
     * Expected to hold BasicFCADataBean.FCACMDData elements. The cast in run sits outside the try,
     * so any other type ends the task with a ClassCastException.
     */
    public final ArrayList frames;
    public final FcaTestLogger.DataCallback callback;

    public AuthCertificateTask(FcaTestLogger log, ArrayList frames, FcaTestLogger.DataCallback dataCallback) {
        this.session = log;
        this.frames = frames;
        this.callback = dataCallback;
    }


    @Override
    public void run() {
        // With no prior certificate request there are no items to fill, so the task logs the
        // problem and stops without ever calling the callback.
        if (session.dataCallback == null || session.dataCallback.scaleType == null) {
            session.writeLog(" 变量 authenticatedDiagnosticCertificateRequest 为空");
            return;
        }
        for (int i = 0; i < ((RequestItemPair[]) session.dataCallback.scaleType).length; i++) {
            RequestItemPair binType = ((RequestItemPair[]) session.dataCallback.scaleType)[i];
            // 按序号查找诊断返回的对应 ECU 应答
            byte[] response = null;
            // Linear search: the first frame whose sequence number equals i wins, so when numbers
            // repeat the later frames are ignored.
            int index = 0;
            while (true) {
                // Example: three items and frames numbered 0 and 2 leave item 1 without a match;
                // the search logs this and leaves response null.
                if (index >= frames.size()) {
                    session.writeLog("err: 诊断返回的数据（子模式 0x05）无法对应的上FCA的数据: 序号对应不上");
                    break;
                }
                BasicFCADataBean.FCACMDData data = (BasicFCADataBean.FCACMDData) frames.get(index);
                if (i == data.getSn()) {
                    session.writeLog("getECUReponse sn:" + data.getSn() + " response:" + data.getCmd());
                    response = ByteHexHelper.hexStringToBytes(data.getCmd());
                    break;
                }
                index++;
            }
            // Assigned even when null, so an unmatched item loses any value set by an earlier run.
            binType.value = response;
        }



        try {
            ImageTarget imageTarget = session.dataCallback;
            byte[] signature = session.soapClient.getAuthenticatedDiagnosticCertificate(imageTarget);
            if (signature != null) {
                session.writeLog("******请求签名证书1 FCA返回数据**********：" + ByteHexHelper.bytesToHexString(signature));
            }
            // The delayed runnable captures signature as it is; a null result is passed through
            // unchanged.
            session.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    callback.onData(signature);
                }
            }, 1000);

        } catch (Exception e) {
            session.writeLog("getAuthenticatedDiagnosticCertificate  err:" + e.getMessage());
            // Falls back to the raw exception message when the SOAP body cannot be parsed or
            // carries no errorDescription.
            String errorDescription = e.getMessage();
            // Each key maps to the path of one field in the certificate response envelope, and the
            // values are read back below under the same keys.
            HashMap<String, String> OPERATION_PARAMETRE_MAPPING_GET_CERTIFICATE_FOR_3RD_PARTY_RESPONSE = new HashMap<String, String>();
            OPERATION_PARAMETRE_MAPPING_GET_CERTIFICATE_FOR_3RD_PARTY_RESPONSE.put(
                    "success",
                    "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/success"
            );
            OPERATION_PARAMETRE_MAPPING_GET_CERTIFICATE_FOR_3RD_PARTY_RESPONSE.put(
                    "iat",
                    "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/iat"
            );
            OPERATION_PARAMETRE_MAPPING_GET_CERTIFICATE_FOR_3RD_PARTY_RESPONSE.put(
                    "exp",
                    "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/exp"
            );
            OPERATION_PARAMETRE_MAPPING_GET_CERTIFICATE_FOR_3RD_PARTY_RESPONSE.put(
                    "userCertificate",
                    "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/userCertificate"
            );
            OPERATION_PARAMETRE_MAPPING_GET_CERTIFICATE_FOR_3RD_PARTY_RESPONSE.put(
                    "sessionId",
                    "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/sessionId"
            );
            OPERATION_PARAMETRE_MAPPING_GET_CERTIFICATE_FOR_3RD_PARTY_RESPONSE.put(
                    "errorDescription",
                    "/Envelope/Body/GetCertificateFor3rdPartyResponse/CertificateFor3rdPartyResponse/errorDescription"
            );
            HashMap<String, Object> map;
            try {
                map = (HashMap<String, Object>) SoapXmlParser.extractValues(errorDescription, OPERATION_PARAMETRE_MAPPING_GET_CERTIFICATE_FOR_3RD_PARTY_RESPONSE);
                String iat = (String) map.get("iat");
                String exp = (String) map.get("exp");
                boolean result = SoapXmlParser.parseBoolean((String) map.get("success"));
                String userCertificate = (String) map.get("userCertificate");
                String sessionId = (String) map.get("sessionId");
                String errDesc = (String) map.get("errorDescription");
                CoreUtils.logInfo("fca_trace", "result:" + result);
                // 证书与会话 ID 属于凭据，日志中只标记是否存在
                CoreUtils.logInfo("fca_trace", "userCertificate:" + (TextUtils.isEmpty(userCertificate) ? "" : "***"));
                CoreUtils.logInfo("fca_trace", "sessionId:" + (TextUtils.isEmpty(sessionId) ? "" : "***"));
                CoreUtils.logInfo("fca_trace", "errorDescription:" + errDesc);
                if (!TextUtils.isEmpty(errDesc)) {
                    errorDescription = errDesc;
                    // For this server message a localized tip is appended on a new line, giving
                    // the server text, a line break and fca_server_error_tip.
                    if (errDesc.contains("Technical Information subscription not valid")) {
                        errorDescription = errDesc + "\n" + session.context.getString(R.string.fca_server_error_tip);
                    }
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
            // Posted to session.handler so the dialog is built there; after a failure the callback
            // is reached only through the dialog's confirm button.
            session.handler.post(new RemoteTipRunnable( session, errorDescription, callback));
            e.printStackTrace();
        }
    }
}
