package loginpage;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginDialog;

import java.util.Locale;

import account.LoginParams;
import app.http.RequestException;
import app.net.ApiResponse;
import app.user.UserService;
import loginhost.LoginPageHost;
import request.AsyncCallback;
import request.RequestManager;
import toast.ToastUtils;

/**
 * Sign-in by e-mail or phone ("login_type" login_email / login_phone) and a code the user centre sends.
 */
public class AccountLoginPage extends BaseLoginPage implements AsyncCallback {

    private static final int SEND_CODE = 510;

    public final boolean byPhone;
    public final EditText accountView;

    public AccountLoginPage(ViewPager viewPager, LoginPageHost host, Bundle bundle, LoginDialog listener) {
        super(viewPager, host, bundle, listener);
        byPhone = "login_phone".equals(bundle.getString("login_type"));
        headerView.setText(byPhone ? R.string.mobile_login : R.string.email_login);
        accountView = byPhone ? addInput(R.string.mine_tv_phone, InputType.TYPE_CLASS_PHONE, "")
                : addInput(R.string.register_hint_email, InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT, "");
        addButton(R.string.register_get_identify_code, v -> {
            if (TextUtils.isEmpty(account())) {
                ToastUtils.show(context, byPhone ? R.string.mine_tv_phone : R.string.register_hint_email);
                return;
            }
            RequestManager.getInstance(context).request(SEND_CODE, true, this);
        });
        final EditText codeView = addInput(R.string.register_check_identify_code, InputType.TYPE_CLASS_NUMBER, "");
        addButton(R.string.login_button, v -> {
            String code = codeView.getText().toString().trim();
            if (TextUtils.isEmpty(account()) || TextUtils.isEmpty(code)) {
                ToastUtils.show(context, R.string.login_tip);
                return;
            }
            LoginParams params = new LoginParams().loginVerifyCode(code);
            listener.loginByCode(byPhone ? params.loginPhone(account()) : params.loginEmail(account()), true);
        });
    }

    private String account() {
        return accountView.getText().toString().trim();
    }

    @Override
    public String getTag() {
        return bundle.getString("login_type");
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        return new UserService(context).requestVerifyCode(account(), Locale.getDefault().getLanguage());
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        if (result instanceof ApiResponse && ((ApiResponse) result).isSuccess()) {
            ToastUtils.show(context, R.string.bind_reward_phone_is_send);
        } else {
            onFailure(requestCode, -1, result);
        }
    }

    @Override
    public void onFailure(int requestCode, int statusCode, Object result) {
        ToastUtils.show(context, R.string.get_identify_code_fail_prompt);
    }
}
