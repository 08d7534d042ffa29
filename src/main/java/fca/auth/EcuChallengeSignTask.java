/*
 * Sends an ECU challenge to the EcuChallengeSign service through DiagnosticOnlineBusiness and
 * returns the signed result. The challenge goes as a text form item and certificateUuid as a URL
 * parameter. The reply string comes straight back from execute and is parsed as JSON. The callback
 * is then posted on manager.handler4, with 0 and the signature from data, or with -1 and
 * "code:message".
 */
package fca.auth;

import android.text.TextUtils;

import diagnostic.online.business.DiagnosticOnlineBusiness;

import org.json.JSONObject;

import callback.ResultCallback;
import json.JsonUtil;
import app.util2.CoreUtils;
import app.dos.DosHttpRequest;
import app.dos.url.ReturnCodes;

public final class EcuChallengeSignTask implements Runnable {
    public final ResultCallback callback;
    public final String certificateUuid;
    public final String ecuChallenge;
    public final FcaAuthManager manager;

    public EcuChallengeSignTask(FcaAuthManager manager, String ecuChallenge, ResultCallback callback) {
        this.manager = manager;
        // The constructor takes no UUID argument, so this field is fixed here and sent unchanged
        // with every request.
        this.certificateUuid = "";
        this.ecuChallenge = ecuChallenge;
        this.callback = callback;

    }

    @Override
    public void run() {
        CoreUtils.logInfo("jdoe", "" + certificateUuid);
        CoreUtils.logInfo("jdoe", "" + ecuChallenge);

        DosHttpRequest httpRequest = new DosHttpRequest();
        httpRequest.serviceCode = "FcaSgwLocalService";
        httpRequest.serviceName = "EcuChallengeSign";
        httpRequest.serviceVersion = "";
        httpRequest.timestamp = String.valueOf(System.currentTimeMillis());
        httpRequest.addUrlParameter("certificateUuid", certificateUuid);
        httpRequest.addTextFormItem("ecuChallenge", ecuChallenge);

        String result = DiagnosticOnlineBusiness.execute(httpRequest.toJson());
        CoreUtils.logInfo("jdoe", "" + result);
        JSONObject jsonObject = JsonUtil.parseObject(result);
        // When the reply is not JSON these stay as set, so the failure text is ":" followed by the
        // raw reply.
        String code = "";
        String message = result;
        String data = "";
        if (jsonObject != null) {
            data = JsonUtil.getString(jsonObject, "data");
            code = JsonUtil.getString(jsonObject, "code");
            message = JsonUtil.getString(jsonObject, "message");
            String ecuChallengeSign = data;
            // Unlike the certificate task, an empty data field fails here; for example, an ok code
            // with data "" posts -1 with "code:message".
            if (ReturnCodes.ok.getCode().equalsIgnoreCase(code)
                    && !TextUtils.isEmpty(ecuChallengeSign)) {
                // data is reassigned above, so this final copy is needed for the anonymous
                // Runnable to capture it.
                final String data1 = data;
                manager.handler4.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(0, data1);
                    }
                });
                return;
            }
        }
        final String errorCode = code;
        final String errorMessage = message;
        manager.handler4.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(-1, errorCode + ":" + errorMessage);
            }
        });
    }
}
