package download.dfpv;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.renvenix.x431.diag.R;

import app.dialog.BaseDialog;
import callback.DialogCallback;
import io.OemServiceClient;
import model.LoginResponse;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * The DFPV service's sign-in, opened by the download dialog: the account and password go to the OEM service with
 * this tablet's ids; its token and the account are kept (DFPVSERVICE_TOKEN, DFPVSERVICE_USERID) for the file
 * requests, and the dialog is told whether it worked.
 */
public final class DfpvLoginDialog extends BaseDialog {
    public final DialogCallback callback;
    public final EditText userInput;
    public final EditText passwordInput;

    public DfpvLoginDialog(Context context, DialogCallback callback) {
        super(context);
        this.callback = callback;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_dfpv_login, null);
        userInput = contentView.findViewById(R.id.edit_username);
        passwordInput = contentView.findViewById(R.id.edit_password);
        userInput.setText(PreferenceStore.getInstance(context).getString("DFPVSERVICE_USERID", ""));
        setTitle(R.string.login);
        setCancelable(false);
        setPositiveButton(R.string.login, false, v -> login());
        setNegativeButton(R.string.btn_canlce, true, v -> callback.onLoginResult(false));
    }

    @Override
    public View getAnchorView() {
        return contentView;
    }

    public void open() {
        show();
    }

    private void login() {
        final String userId = userInput.getText().toString().trim();
        final String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.showMessage(context, R.string.login_input_username);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showMessage(context, R.string.login_input_password);
            return;
        }
        final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final String deviceId = PreferenceStore.getInstance(context).getString("serialNo", "");
        new Thread(() -> {
            LoginResponse response = null;
            try {
                response = new OemServiceClient(context).login(userId, password, androidId, deviceId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            final LoginResponse result = response;
            positiveButton.post(() -> onLogin(userId, result));
        }).start();
    }

    private void onLogin(String userId, LoginResponse response) {
        if (response != null && response.getCode() == 600 && !TextUtils.isEmpty(response.getToken())) {
            PreferenceStore prefs = PreferenceStore.getInstance(context);
            prefs.putString("DFPVSERVICE_USERID", userId);
            prefs.putString("DFPVSERVICE_TOKEN", response.getToken());
            dismiss();
            callback.onLoginResult(true);
            return;
        }
        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
            ToastUtils.showText(context, response.getMessage());
        } else {
            ToastUtils.showMessage(context, R.string.common_network_unavailable);
        }
    }
}
