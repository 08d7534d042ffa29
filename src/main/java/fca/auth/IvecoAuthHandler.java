/*
 * Runs a gateway unlock flow against the IVECO SGW server on top of FcaLoginLogic and reports
 * every outcome back to diagnostics as JSON through sendFeedback. loginBySerial opens an
 * AuthSession by logging in and then fetching a login license. handleEcuStep then drives the
 * certificate, signed-challenge and track steps, each reading authSession2 and echoing
 * feedbackMode. onRegionResult separately chooses between reusing stored tokens, refreshing them
 * or showing the login dialog. When a step fails, a dialog appears whose cancel path wipes the
 * stored tokens before reporting.
 */
package fca.auth;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import callback.ResultCallback;
import app.diag.DiagnoseFlowManager;
import app.dialog.LoadingDialog;
import prefs.PreferenceStore;
import text.StringFormatter;
import app.util2.CoreUtils;

import java.util.Map;

import http.HeaderUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class IvecoAuthHandler extends FcaLoginLogic {
    /**
     * Created by loginBySerial. handleEcuStep reads its context, baseUrl, session id and claims,
     * so it must be set before any ECU step runs.
     */
    public AuthSession authSession2;
    /**
     * Must be set before handleEcuStep, because each step's feedback echoes it back as "mode".
     */
    public String feedbackMode;
    /**
     * Code handed from onRegionResult to the login dialog, the refresh callback and the login
     * listener.
     */
    public int pendingErrorCode = -1;
    /**
     * Kept so that clearSession can dismiss the dialog and the click handlers can read its inputs.
     */
    public FcaLoginDialog loginDialog2;
    public int statusCode = -1;
    /**
     * Region index chosen in the login dialog; it is reported as log_type.
     */
    public int selectedLogType = 0;
    public String accountId = "";
    public String accountKey = "";
    public String accountToken = "";
    public String serialNumber = "";
    /**
     * Text of the last step error. The cancel action of the error dialog reads this field when
     * pressed, not when the dialog was built.
     */
    public String errorMessage = "";

    /**
     * The mode is fixed here, unlike in feedBackStep; this is the reply for the login and region
     * outcome.
     */
    public final void feedbackResult(int code, String msg, int logType) {
        JSONObject json = new JSONObject();
        try {
            json.put("mode", "0x9601");
            json.put("code", code);
            json.put("code_msg", msg);
            json.put("log_type", logType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CoreUtils.logInfo("zhangsan", "-----返回给诊断的数据--------:" + json);
        sendFeedback(json.toString());
    }

    public final void feedBackStep(String mode, int code, String msg, String rspParam) {
        JSONObject json = new JSONObject();
        try {
            json.put("mode", mode);
            json.put("code", code);
            json.put("code_msg", msg);
            // rspParam must be a JSON object string. A null or empty value sends {}. If parsing
            // fails, the exception is caught and the feedback still goes out, but without
            // rsp_param.
            json.put("rsp_param", TextUtils.isEmpty(rspParam) ? new JSONObject() : new JSONObject(rspParam));
        } catch (JSONException e) {
            e.printStackTrace();
            CoreUtils.logErrorTag("zhangsan", "-----feedBackStep---err-----:" + e);
        }
        CoreUtils.logInfo("zhangsan", "-----返回给诊断的数据--------:" + json);
        sendFeedback(json.toString());
    }

    public final void clearLoginAndFeedback(String mode, int code, String msg) {
        // Wipes the persisted expiry and tokens and the in-memory idToken before the step failure
        // is reported.
        PreferenceStore.get(this.context).putString("FCA_LOGIN_EXPIRES_KEY", "0");
        PreferenceStore.get(this.context).putString("FCA_LOGIN_IDTOKEN", "");
        PreferenceStore.get(this.context).putString("FCA_LOGIN_REFRESH_TOKEN", "");
        idToken = "";
        feedBackStep(mode, code, msg, "");
    }

    @Override
    public final void onRegionResult(boolean isNorthAmer) {
        CoreUtils.logInfo("zhangsan", StringFormatter.format("AutoAuth dealRegionResult isNorthAmer:", isNorthAmer));
        // There are three outcomes. If a login is needed, the dialog is shown. If the login is
        // still valid, the cached tokens are copied into loginRepository and success is reported
        // at once. If it has expired, it is refreshed through NetworkLoginCallback with the
        // pending code. sendRemoteMessage("0") follows in all three cases.
        if (isNorthAmer) {
            int code = pendingErrorCode;
            if (!isLoginNeeded()) {
                if (!isLoginExpired()) {
                    FcaAuthClient fcaAuthClient = loginRepository;
                    String token = idToken;
                    long expires = expiresIn;
                    String refresh = refreshToken;
                    fcaAuthClient.idToken = token;
                    fcaAuthClient.expiresIn = expires;
                    fcaAuthClient.refreshToken = refresh;
                    feedbackResult(0, "success", selectedLogType);
                } else {
                    LoadingDialog.showLoading(this.context);
                    loginRepository.refresh(refreshToken, new NetworkLoginCallback(this, code));
                }
            } else {
                showLoginDialog(code);
            }
            sendRemoteMessage("0");
            return;
        }
        // Outside North America, no tokens or dialogs are touched and only -2 is reported.
        feedbackResult(-2, "is't NorthAmerica Region", pendingErrorCode);
    }

    /**
     * Each recognised step ("0x02", "0x03" or "0x04", case-insensitive) reads its inputs from the
     * challenge JSON and posts a form that includes the session's cbt, iat and exp. On code 0 it
     * reports the server reply. Any other step value sends no request.
     */
    public final void handleEcuStep(String ecuStep, JSONObject challenge) {
        LoadingDialog.showLoading(this.context);
        if (ecuStep.equalsIgnoreCase("0x02")) {
            AuthSession session = authSession2;
            // Missing keys become empty strings, so the form is still posted.
            String ecuUuid = challenge.optString("ecu_uuid", "");
            String ecuSn = challenge.optString("ecu_sn", "");
            String ecuPolicyType = challenge.optString("ecu_pt", "");
            ResultCallback certCallback = new ResultCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    LoadingDialog.dismissLoading(IvecoAuthHandler.this.context);
                    // Code -1 means there is no usable server reply, so a fixed text replaces the
                    // payload.
                    String error = (statusCode == -1) ? "network error" : (String) result;
                    IvecoAuthHandler.this.errorMessage = error;
                    CoreUtils.logInfo("zhangsan", android.os.LogTextHelper.concatInt(
                            "IVECO 解锁step1 code:", statusCode));
                    if (statusCode == 0) {
                        try {
                            JSONObject rsp = new JSONObject();
                            // The raw result becomes sgw_cert inside rsp_param; feedBackStep
                            // parses the string back into an object.
                            rsp.put("sgw_cert", (String) result);
                            feedBackStep(IvecoAuthHandler.this.feedbackMode,
                                    0, "Success", rsp.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        IvecoAuthHandler.this.showConfirmDialog(
                                IvecoAuthHandler.this.context,
                                R.string.fca_remote_tip2,
                                R.string.btn_confirm,
                                error + " ErrorCode:" + statusCode,
                                false,
                                new FcaLoginLogic.ConfirmCallback() {
                                    // Confirm only closes the dialog. Cancel wipes the login and
                                    // reports the failing code together with errorMessage.
                                    @Override
                                    public void onConfirm() {}

                                    @Override
                                    public void onCancel() {
                                        clearLoginAndFeedback(
                                                feedbackMode,
                                                statusCode,
                                                errorMessage);
                                    }
                                });
                    }
                }
            };
            // A server setting stored under this key overrides the default path under
            // session.baseUrl. Every request in this class builds its URL this way.
            String url = NetworkUtils.getServerUrl(session.context, "iveco_sgw_step2_url",
                    session.baseUrl + "/v1/iveco-sgw/getADACert");
            okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
            form.add("ecuCertStoreUUID", ecuUuid);
            form.add("ecuSN", ecuSn);
            form.add("ecuPolicyType", ecuPolicyType);
            form.add("cbt", session.cbt);
            form.add("iat", session.issuedAt);
            form.add("exp", session.expiresAt);
            form.add("claimedRole", "-1");
            // toolType is filled with the VIN of the current vehicle.
            form.add("toolType", DiagnoseFlowManager.getInstance().getVehicleInfo().getVin());
            form.add("culture", "de-DE");
            CoreUtils.logInfo("zhangsan", android.os.StringConcatHelper.concat("IVECO 解锁step1 url:", url));
            CoreUtils.logInfo("zhangsan",
                    android.os.GeneralHelper.concatFive("IVECO 解锁step1:ecuCertStoreUUID:", ecuUuid, " ecuSN:", ecuSn, " ecuPolicyType:")
                    .append(ecuPolicyType).append(" toolType:")
                    .append(DiagnoseFlowManager.getInstance().getVehicleInfo().getVin()).toString());
            session.post(url, HeaderUtils.getCommonHeaders(), form.build(), new AdaCertificateCallback(session, certCallback::onResult));
        } else if (ecuStep.equalsIgnoreCase("0x03")) {
            AuthSession session = authSession2;
            // With no default given, org.json's optString returns an empty string when the key is
            // absent.
            String ecuChallenge = challenge.optString("ecu_chlg");
            ResultCallback challengeCallback = new ResultCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    LoadingDialog.dismissLoading(IvecoAuthHandler.this.context);
                    String error = (statusCode == -1) ? "network error" : (String) result;
                    errorMessage = error;
                    if (statusCode == 0) {
                        String resp = (String) result;
                        try {
                            JSONObject rsp = new JSONObject();
                            // The signed challenge returned by the server is forwarded as
                            // ecu_chlgres.
                            rsp.put("ecu_chlgres", resp);
                            feedBackStep(
                                    IvecoAuthHandler.this.feedbackMode,
                                    0, "Success", rsp.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        IvecoAuthHandler.this.showConfirmDialog(
                                IvecoAuthHandler.this.context,
                                R.string.fca_remote_tip2,
                                R.string.btn_confirm,
                                error + " ErrorCode:" + statusCode,
                                false,
                                new FcaLoginLogic.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {}

                                    @Override
                                    public void onCancel() {
                                        clearLoginAndFeedback(
                                                feedbackMode,
                                                statusCode,
                                                errorMessage);
                                    }
                                });
                    }
                }
            };
            String url = NetworkUtils.getServerUrl(session.context, "iveco_sgw_step3_url",
                    session.baseUrl + "/v1/iveco-sgw/getADASignedChallenge");
            okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
            form.add("ecuChallenge", ecuChallenge);
            form.add("sessionID", session.sessionId);
            form.add("cbt", session.cbt);
            form.add("iat", session.issuedAt);
            form.add("exp", session.expiresAt);
            CoreUtils.logInfo("zhangsan", android.os.StringConcatHelper.concat("IVECO 解锁step2 url:", url));
            CoreUtils.logInfo("zhangsan", android.os.StringConcatHelper.concat("IVECO 解锁step2:ecuChallenge:", ecuChallenge));
            session.post(url, HeaderUtils.getCommonHeaders(), form.build(),
                    new EcuChallengeCallback(session, challengeCallback::onResult));
        } else if (ecuStep.equalsIgnoreCase("0x04")) {
            AuthSession session = authSession2;
            String gatewayResponse = challenge.optString("sgw_chlgres");
            ResultCallback trackCallback = new ResultCallback() {
                @Override
                public void onResult(int statusCode, Object result) {
                    LoadingDialog.dismissLoading(IvecoAuthHandler.this.context);
                    String error = (statusCode == -1) ? "network error" : (String) result;
                    errorMessage = error;
                    if (statusCode == 0) {
                        // The track step returns no payload, so success reports an empty
                        // rsp_param.
                        IvecoAuthHandler.this.feedBackStep(
                                IvecoAuthHandler.this.feedbackMode,
                                0, "Success", new JSONObject().toString());
                    } else {
                        IvecoAuthHandler.this.showConfirmDialog(
                                IvecoAuthHandler.this.context,
                                R.string.fca_remote_tip2,
                                R.string.btn_confirm,
                                error + " ErrorCode:" + statusCode,
                                false,
                                new FcaLoginLogic.ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {}

                                    @Override
                                    public void onCancel() {
                                        clearLoginAndFeedback(
                                                feedbackMode,
                                                statusCode,
                                                errorMessage);
                                    }
                                });
                    }
                }
            };
            String url = NetworkUtils.getServerUrl(session.context, "iveco_sgw_step4_url",
                    session.baseUrl + "/v1/iveco-sgw/trackADAResponse");
            okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
            form.add("sessionID", session.sessionId);
            form.add("sGWChallengeCheckResp", gatewayResponse);
            form.add("cbt", session.cbt);
            form.add("iat", session.issuedAt);
            form.add("exp", session.expiresAt);
            CoreUtils.logInfo("zhangsan", android.os.StringConcatHelper.concat("IVECO 解锁step3 url:", url));
            CoreUtils.logInfo("zhangsan",
                    android.os.TextHelper.concatThreeBuilder("IVECO 解锁step3:SGWChallengeCheckResp:", gatewayResponse, " sessionID:")
                    .append(session.sessionId).append(" CBT:").append(session.cbt).toString());
            session.post(url, HeaderUtils.getCommonHeaders(), form.build(), new EmptySuccessCallback(session, trackCallback::onResult));
        }
    }

    public final void loginBySerial(String serialNum, final ResultCallback callback) {
        // insert a '-' after every second character
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < serialNum.length(); i++) {
            sb.append(serialNum.charAt(i));
            // For example, "A1B2C3" becomes "A1-B2-C3" and "A1B2C" becomes "A1-B2-C". The
            // last-index check prevents a trailing dash.
            if (i % 2 == 1 && i != serialNum.length() - 1) {
                sb.append("-");
            }
        }
        // The dashed form appears only in the license-step log. The requests send
        // session.serialNumber from an AuthSession built with the raw serial.
        this.serialNumber = sb.toString();
        LoadingDialog.showLoading(this.context);
        // A new session replaces any earlier one, so later ECU steps use this login's claims.
        AuthSession session = new AuthSession(this.context, serialNum);
        authSession2 = session;
        ResultCallback loginCallback = new ResultCallback() {
            @Override
            public void onResult(int statusCode, Object result) {
                // Two requests are chained. The license request runs only after login returned 0,
                // and it sends current.accessToken as a Bearer header. The loading dialog stays up
                // across both requests and is dismissed once, by whichever step ends the chain.
                if (statusCode == 0) {
                    AuthSession current = authSession2;
                    String dashedSerial = serialNumber;
                    ResultCallback licenseCallback = new ResultCallback() {
                        @Override
                        public void onResult(int statusCode, Object result) {
                            LoadingDialog.dismissLoading(IvecoAuthHandler.this.context);
                            // Both branches forward the code and result unchanged to the caller.
                            if (statusCode == 0) {
                                callback.onResult(0, result);
                            } else {
                                callback.onResult(statusCode, result);
                            }
                        }
                    };
                    String url = NetworkUtils.getServerUrl(current.context, "iveco_sgw_license",
                            current.baseUrl + "/v1/iveco-sgw/getLoginLicense");
                    okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
                    form.add("cc", PreferenceStore.get(current.context).getString("user_id"));
                    form.add("serial_number", current.serialNumber);
                    CoreUtils.logInfo("zhangsan",
                            android.os.StringConcatHelper.concat("IVECO 网关获取授权V2 serial_number:", dashedSerial));
                    CoreUtils.logInfo("zhangsan", android.os.StringConcatHelper.concat("IVECO 网关获取授权 url:", url));
                    Map<String, String> headers = HeaderUtils.getCommonHeaders();
                    String authorization = android.os.StringBuilderHelper.newBuilder("Bearer ").append(current.accessToken).toString();
                    headers.put("Authorization", authorization);
                    current.post(url, headers, form.build(), new AccessTokenCallback(current, licenseCallback::onResult));
                } else {
                    LoadingDialog.dismissLoading(IvecoAuthHandler.this.context);
                    callback.onResult(statusCode, result);
                }
            }
        };
        String loginUrl = NetworkUtils.getServerUrl(session.context, "iveco_sgw_login_url",
                session.baseUrl + "/v1/iveco-sgw/login");
        okhttp3.FormBody.Builder loginForm = new okhttp3.FormBody.Builder();
        loginForm.add("cc", PreferenceStore.get(session.context).getString("user_id"));
        loginForm.add("serial_number", session.serialNumber);
        CoreUtils.logInfo("zhangsan",
                android.os.StringBuilderHelper.newBuilder("IVECO 网关登录V2 serialNumber:").append(session.serialNumber).append(" cc:")
                .append(PreferenceStore.get(session.context).getString("user_id")).toString());
        CoreUtils.logInfo("zhangsan", android.os.StringConcatHelper.concat("IVECO 网关登录loginByLaunch url:", loginUrl));
        session.post(loginUrl, HeaderUtils.getCommonHeaders(), loginForm.build(), new AuthTokenCallback(session, loginCallback::onResult));
    }

    public IvecoAuthHandler(Context context) {
        super(context);
    }

    /**
     * Used by LoginResultCallback after a failed login; the listener it installs retries with
     * retryCode.
     */
    public static void showRetryDialog(IvecoAuthHandler handler, int code, String msg, int retryCode) {
        String message = handler.buildErrorMessage(code, msg);
        handler.showConfirmDialog(handler.context, R.string.dialog_title_default, R.string.down_retry_txt, message, true,
                new RetryDialogListener(handler, retryCode, msg));
    }

    public final void showLoginDialog(int code) {
        sendRemoteMessage("0");

        loginDialog2 = new FcaLoginDialog(this.context, code);
        FcaAuthClient client = loginRepository;
        // The client's registration and reset-password links become the dialog's two links.
        String[] urls = {client.registrationUrl, client.resetPasswordUrl};
        loginDialog2.primaryUrl = urls[0];
        loginDialog2.secondaryUrl = urls[1];
        // Prefilled with the last username and password held by the logic.
        loginDialog2.accountInput.setText(userNameUsa);
        loginDialog2.passwordInput.setText(passwordUsa);
        loginDialog2.setPositiveButton(R.string.btn_confirm, false, new LoginClickListener(this, code));
        loginDialog2.setNegativeButton(R.string.skip, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Skip records the region index as the log type, reports -2 with the localized
                // cancel text, and sends "1" where the other paths send "0".
                selectedLogType = loginDialog2.regionIndex;
                loginDialog2.dismiss();
                feedbackResult(-2, context.getString(R.string.cancel), selectedLogType);
                sendRemoteMessage("1");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loginDialog2.show();
    }

    @Override
    public final void clearSession() {
        super.clearSession();
        // The reference is kept when the dialog is not showing.
        if (loginDialog2 != null && loginDialog2.isShowing()) {
            loginDialog2.dismiss();
            loginDialog2 = null;
        }
    }
}
