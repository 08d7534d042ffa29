/*
 * Handles confirm on the login dialog. It validates the inputs in order, then logs in through
 * loginRepository with the dialog's credentials and passes the retry code on to
 * LoginResultCallback. The first failed check shows a toast and leaves the dialog open. Only a
 * form that passes every check is dismissed, and its result arrives later through
 * LoginResultCallback, which reports success or offers a retry.
 */
package fca.auth;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;
import prefs.PreferenceStore;
import toast.ToastUtils;

public final class LoginClickListener implements View.OnClickListener {
    public final IvecoAuthHandler owner;
    /**
     * Code passed through to the retry dialog if the login fails.
     */
    public final int retryCode;

    public LoginClickListener(IvecoAuthHandler authHandler, int code) {
        this.owner = authHandler;
        this.retryCode = code;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        boolean showResult = true;
        if (android.os.TextHelper.isTextEmpty(owner.loginDialog2.accountInput)) {
            ToastUtils.showToast(owner.loginDialog2.context, R.string.login_input_username);
            showResult = false;
        } else if (android.os.TextHelper.isTextEmpty(owner.loginDialog2.passwordInput)) {
            ToastUtils.showToast(owner.loginDialog2.context, R.string.login_input_password);
            showResult = false;
        } else if (owner.loginDialog2.regionIndex == 3) {
            ToastUtils.showToast(owner.loginDialog2.context,
                    owner.loginDialog2.context.getString(R.string.not_empty,
                            owner.loginDialog2.context.getString(R.string.region)
                                    .replace(":", "")));
            showResult = false;
        } else if (owner.loginDialog2.loginType == 1) {
            if (android.os.TextHelper.isTextEmpty(owner.loginDialog2.licenseIdInput)) {
                ToastUtils.showToast(owner.loginDialog2.context,
                        owner.loginDialog2.context.getString(R.string.not_empty,
                                owner.loginDialog2.licenseIdInput.getHint().toString()));
                showResult = false;
            } else if (android.os.TextHelper.isTextEmpty(owner.loginDialog2.licenseCodeInput)) {
                ToastUtils.showToast(owner.loginDialog2.context,
                        owner.loginDialog2.context.getString(R.string.not_empty,
                                owner.loginDialog2.licenseCodeInput.getHint().toString()));
                showResult = false;
            }
        }
        if (showResult) {
            // The region is recorded before the network check, so it changes even when no request
            // is made.
            owner.selectedLogType = owner.loginDialog2.regionIndex;
            // Without network the dialog stays open and no feedback is sent; the click is only
            // tracked.
            if (!NetworkUtils.isNetworkAvailable(owner.context)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            owner.userNameUsa = owner.loginDialog2.accountInput.getText().toString();
            owner.passwordUsa = owner.loginDialog2.passwordInput.getText().toString();
            PreferenceStore.get(owner.context).putString("FCA_LOGIN_USERNAME_USA", owner.userNameUsa);
            // The username is persisted, but the stored password entry is set empty. The in-memory
            // passwordUsa keeps the password for prefilling the dialog.
            PreferenceStore.get(owner.context).putString("FCA_LOGIN_PASSWORD_USA", "");
            owner.loginDialog2.dismiss();
            LoadingDialog.showLoading(owner.context);
            owner.loginRepository.login(owner.userNameUsa, owner.passwordUsa, new LoginResultCallback(this));
        }
        // Tracking runs on every exit path, including the early return above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
