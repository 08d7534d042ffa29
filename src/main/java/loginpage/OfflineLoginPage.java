package loginpage;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginDialog;

import loginhost.LoginPageHost;

/**
 * Offline mode or no account sign-in: says that signing in needs the network and closes.
 */
public class OfflineLoginPage extends BaseLoginPage {

    public OfflineLoginPage(ViewPager viewPager, LoginPageHost host, Bundle bundle, LoginDialog listener) {
        super(viewPager, host, bundle, listener);
        TextView messageView = new TextView(context);
        messageView.setText(R.string.common_network_unavailable);
        contentView.addView(messageView);
        addButton(R.string.cancel, v -> host.close());
    }

    @Override
    public String getTag() {
        return "login_offline";
    }
}
