/*
 * Runs after the activity's login check: on success it starts the serial-number login on the
 * manager with the stored values, on failure it reports -3 with the login-failure text.
 */
package fca.auth;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import callback.ResultCallback;

/**
 * 登录动作
 */

public final class LoginAction implements DiagnoseActivity.LoginCheckCallback {
    public final DiagnoseActivity activity;
    public final String user;
    public final String pin;
    public final String mode;
    public final String token;
    public final ResultCallback callback;
    public final FcaAuthManager manager;

    public LoginAction(FcaAuthManager manager, DiagnoseActivity diagnoseActivity, String str, String str2, String str3, ResultCallback resultCallback) {
        this.manager = manager;
        this.activity = diagnoseActivity;
        this.user = str;
        this.pin = str2;
        // The mode is fixed here rather than taken from the constructor arguments; the third
        // string argument becomes the token.
        this.mode = "FCA_SGW";
        this.token = str3;
        this.callback = resultCallback;
    }

    @Override
    public final void onSuccess() {
        this.manager.checkSerialNumberLogin(this.activity, this.user, this.pin, this.mode, this.token, this.callback);
    }

    @Override
    public final void onFailure() {
        // Code -3 marks a failed login check, distinct from the -1 that the result callbacks
        // report.
        this.callback.onResult(-3, this.activity.getString(R.string.login_fail));
    }
}
