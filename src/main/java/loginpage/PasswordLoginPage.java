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
import com.renvenix.x431pro.widget.DropdownEditText;
import com.renvenix.x431pro.widget.PasswordStore;

import java.util.ArrayList;

import login.LoginRequest;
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
        String savedUser = PreferenceStore.getInstance(context).getString("login_username");
        final DropdownEditText userView = addInput(new DropdownEditText(context, null),
                R.string.login_input_username, InputType.TYPE_CLASS_TEXT, savedUser);
        final EditText passwordView = addPasswordInput(R.string.login_input_password);
        // The names signed in with before; choosing one fills in its password.
        ArrayList<String> userNames = new ArrayList<String>(new LoginRequest().loadUserInfo().getUsernamePasswords().keySet());
        if (!TextUtils.isEmpty(savedUser) && !userNames.contains(savedUser)) {
            userNames.add(0, savedUser);
        }
        userView.setList(userNames);
        userView.setEnableEdit(true);
        userView.setView(userView);
        userView.setPasswordText(passwordView, new PasswordStore(context));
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
