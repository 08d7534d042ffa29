package loginpage;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.activity.login.RegistActivity;

import loginhost.LoginPageHost;
import prefs.PreferenceStore;
import toast.ToastUtils;

/**
 * Sign-in by user name and password; a new user goes on to the registration page.
 */
public class PasswordLoginPage extends BaseLoginPage {

    public final TextView emailVerifyTip;

    public PasswordLoginPage(ViewPager viewPager, LoginPageHost host, Bundle bundle, LoginDialog listener) {
        super(viewPager, host, bundle, listener);
        headerView.setText(R.string.password_login);
        final EditText userView = addInput(R.string.login_input_username, InputType.TYPE_CLASS_TEXT,
                PreferenceStore.getInstance(context).getString("login_username"));
        final EditText passwordView = addPasswordInput(R.string.login_input_password);
        emailVerifyTip = new TextView(context);
        emailVerifyTip.setText(R.string.mine_set_verify_email_tips);
        emailVerifyTip.setVisibility(View.GONE);
        contentView.addView(emailVerifyTip);
        addButton(R.string.login_button, v -> {
            String user = userView.getText().toString().trim();
            String password = passwordView.getText().toString();
            if (TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
                ToastUtils.show(context, R.string.login_tip);
                return;
            }
            listener.login(user, password);
        });
        addButton(R.string.register_button, v -> context.startActivity(new Intent(context, RegistActivity.class)));
    }

    @Override
    public String getTag() {
        return "login_password";
    }
}
