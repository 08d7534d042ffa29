/*
 * Asks the SgwCustomInfo service of CommonConfigService which service should handle authorization,
 * then reports the answer on manager.handler4. execute returns the reply string directly, so run
 * waits for it. With an ok code, nextServiceCode is mapped to a callback code and passed as the
 * result: 0 for FcaSgwLocalService, 2 for FcaSgwEuropleService and 1 for any other value. A reply
 * that is not JSON, or any other code, gives -1 with "code:message".
 */
package fca.auth;

import diagnostic.online.business.DiagnosticOnlineBusiness;

import org.json.JSONObject;

import callback.ResultCallback;
import json.JsonUtil;
import app.util2.CoreUtils;
import app.dos.DosHttpRequest;
import app.dos.url.ReturnCodes;

public final class OfflinePermissionTask implements Runnable {
    public final ResultCallback callback;
    public final FcaAuthManager manager;

    public OfflinePermissionTask(FcaAuthManager manager, ResultCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        DosHttpRequest httpRequest = new DosHttpRequest();
        httpRequest.serviceCode = "CommonConfigService";
        httpRequest.serviceName = "SgwCustomInfo";
        httpRequest.serviceVersion = "";
        httpRequest.timestamp = String.valueOf(System.currentTimeMillis());
        httpRequest.addUrlParameter("", "");
        String result = DiagnosticOnlineBusiness.execute(httpRequest.toJson());
        CoreUtils.logInfo("jdoe", "" + result);
        JSONObject jsonObject = JsonUtil.parseObject(result);
        String code = "";
        // When the reply is not JSON these stay as set, so the failure text is ":" followed by the
        // raw reply.
        String message = result;
        String nextServiceCode = "";
        if (jsonObject != null) {
            code = JsonUtil.getString(jsonObject, "code");
            message = JsonUtil.getString(jsonObject, "message");
            nextServiceCode = JsonUtil.getString(jsonObject, "nextServiceCode");
            CoreUtils.logInfo("jdoe", "getOffLineFCAPermission message:" + message);
            CoreUtils.logInfo("jdoe", "getOffLineFCAPermission nextServiceCode:" + nextServiceCode);
            // Only the code is checked here. A missing or empty nextServiceCode still counts as
            // success and maps to 1.
            if (ReturnCodes.ok.getCode().equalsIgnoreCase(code)) {
                // nextServiceCode is reassigned above, so this final copy is what the anonymous
                // Runnable captures.
                final String nextServiceCode1 = nextServiceCode;
                manager.handler4.post(new Runnable() {
                    @Override
                    public void run() {
                        // The comparisons ignore case, so "fcasgwlocalservice" also gives 0.
                        if ("FcaSgwLocalService".equalsIgnoreCase(nextServiceCode1)) {
                            callback.onResult(0, nextServiceCode1);
                        } else if ("FcaSgwEuropleService".equalsIgnoreCase(nextServiceCode1)) {
                            callback.onResult(2, nextServiceCode1);
                        } else {
                            callback.onResult(1, nextServiceCode1);
                        }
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
