/*
 * Runs a SOAP login on a worker thread and hands the outcome back through the logger's handler. A
 * new AuthService is stored on the shared logger before login, replacing any earlier client. On
 * success the boolean result is delivered after a delay; on any exception the error text is
 * logged, read as a SOAP fault to build a readable message, and shown by a TipDialogTask posted to
 * the handler.
 */
package fca.auth;

import android.os.StringBuilderHelper;
import android.text.TextUtils;

import app.auth.certificate.AuthService;
import app.util2.CoreUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.SoapXmlParser;

import java.util.HashMap;

/**
 * 登录请求任务
 */

public final class LoginRequestTask implements Runnable {
    public final FcaTestLogger owner;
    public final String account;
    public final String password;
    public final FcaTestLogger.ResultCallback callback;

    public LoginRequestTask(FcaTestLogger fcaTestLogger, String str, String str2, FcaTestLogger.ResultCallback resultCallback) {
        this.owner = fcaTestLogger;
        this.account = str;
        this.password = str2;
        this.callback = resultCallback;
    }


    @Override
    public final void run() {
        try {
            this.owner.soapClient = new AuthService(this.owner.context);
            final boolean login = this.owner.soapClient.login(this.account, this.password);
            // The callback runs on the handler's thread after a fixed 5000 ms delay, whether login
            // returned true or false.
            this.owner.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    LoginRequestTask.this.callback.onResult(login);
                }
            }, 5000);
        } catch (Exception e) {
            this.owner.writeLog(StringBuilderHelper.newBuilder("登录请求失败 err:").append(e.getMessage()).toString());
            FcaTestLogger fcaTestLogger = this.owner;
            String message = e.getMessage();
            FcaTestLogger.ResultCallback resultCallback = this.callback;
            // paths of the SOAP fault fields in the error response
            HashMap<String, String> paths = new HashMap<>();
            paths.put("Created", "/Envelope/Header/Security/Timestamp/Created");
            paths.put("Expires", "/Envelope/Header/Security/Timestamp/Expires");
            paths.put("Value", "/Envelope/Body/Fault/Code/Subcode/Value");
            paths.put("Text", "/Envelope/Body/Fault/Reason/Text");
            try {
                // The exception message is read as SOAP fault XML, one node per path; if parsing
                // throws, the message keeps the raw exception text.
                HashMap<String, Object> nodes = (HashMap) SoapXmlParser.extractValues(message, paths);
                String created = (String) nodes.get("Created");
                String expires = (String) nodes.get("Expires");
                String value = SoapXmlParser.safeText((String) nodes.get("Value"));
                String text = SoapXmlParser.safeText((String) nodes.get("Text"));
                // Only the text after the first colon is kept and trimmed, e.g.
                // "s:InvalidSecurity" becomes "InvalidSecurity"; the reason text below is cut the
                // same way.
                if (!TextUtils.isEmpty(value) && value.contains(":")) {
                    value = value.substring(value.indexOf(":") + 1).trim();
                }
                if (!TextUtils.isEmpty(text) && text.contains(":")) {
                    text = text.substring(text.indexOf(":") + 1).trim();
                }
                CoreUtils.logInfo("fca_dev", "Reason:" + text);
                // The message is rebuilt only when at least one field is non-empty, e.g. empty
                // code with reason "Bad token" gives "\nBad token"; with both empty the raw
                // exception text is shown.
                if (!TextUtils.isEmpty(value) || !TextUtils.isEmpty(text)) {
                    message = value + "\n" + text;
                    // Two known reason texts each add one localized hint: the
                    // security-verification error adds the network error string, the token error
                    // adds the login error string.
                    if (text.contains("An error occurred when verifying securityfor the message")) {
                        message = message + "\n" + fcaTestLogger.context.getString(R.string.common_network_error);
                    } else if (text.contains("The security token could not be authenticated or authorized")) {
                        message = message + "\n" + fcaTestLogger.context.getString(R.string.onlineprogramming_login_error);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Posting to the handler runs the dialog task there instead of on this worker thread.
            fcaTestLogger.handler.post(new TipDialogTask(fcaTestLogger, message, resultCallback));
        }
    }
}
