package app.device2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginDialog;

import toast.ToastUtils;

/**
 * Sign-in of the report-login editions: diagnosis and reports need a valid session first.
 */
public final class ReportFragment {

    public static boolean reportFlag;

    /** Told the index (the row's tag) of the row picked in the sort dialog. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    public static boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The intent that starts the app afresh from its launcher screen. */
    public static Intent createIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return intent;
    }

    /** Asks the launcher once to pin a shortcut (id name, label title) that opens url in the browser. */
    public static void addBrand(Context context, String name, String title, int iconRes, String url) {
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        if (manager == null || !manager.isRequestPinShortcutSupported()) {
            return;
        }
        for (ShortcutInfo pinned : manager.getPinnedShortcuts()) {
            if (pinned.getId().equals(name)) {
                return;
            }
        }
        manager.requestPinShortcut(new ShortcutInfo.Builder(context, name).setShortLabel(title)
                .setIcon(Icon.createWithResource(context, iconRes))
                .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url))).build(), null);
    }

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
