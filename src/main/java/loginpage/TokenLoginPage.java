package loginpage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginDialog;

import loginhost.LoginPageHost;
import prefs.PreferenceStore;

/**
 * Sign-in again with the saved refresh token of the last account.
 */
public class TokenLoginPage extends BaseLoginPage {

    public TokenLoginPage(ViewPager viewPager, LoginPageHost host, Bundle bundle, LoginDialog listener) {
        super(viewPager, host, bundle, listener);
        headerView.setText(R.string.common_login);
        TextView userView = new TextView(context);
        userView.setText(PreferenceStore.getInstance(context).getString("login_username"));
        contentView.addView(userView);
        addButton(R.string.login_button, v -> listener.autoLogin());
    }

    @Override
    public String getTag() {
        return "login_token";
    }
}
