package app.device2;

import android.content.Context;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginDialog;

import toast.ToastUtils;

/**
 * Sign-in of the report-login editions: diagnosis and reports need a valid session first.
 */
public final class ReportFragment {

    public static boolean isLoginReady(Context context, boolean showTip) {
        boolean ready = LoginHelper.isLoggedIn(context);
        if (!ready && showTip) {
            ToastUtils.show(context, R.string.login_tip);
        }
        return ready;
    }

    /** True when already signed in; otherwise opens the login dialog and answers false. */
    public static boolean startLogin(Context context) {
        if (isLoginReady(context, false)) {
            return true;
        }
        new LoginDialog(context).show();
        return false;
    }
}
