package app.device2;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.module.diagnose.model.CarVersionInfo;

import app.dialog.ProgressDialog3;

import toast.ToastUtils;

import java.util.Comparator;

/**
 * Sign-in of the report-login editions: diagnosis and reports need a valid session first.
 */
public final class ReportFragment {

    public static boolean reportFlag;

    /** Told the index (the row's tag) of the row picked in the sort dialog. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /** Licence downloads finished in the running check, and how many cars it counted. */
    public static Integer licenseDoneCount = 0;
    public static int licenseTotalCount;

    /** MaxFlex config downloads finished, and how many were started. */
    public static Integer maxFlexDoneCount = 0;
    public static int maxFlexTotalCount;

    /** Downloads finished in the running batch, and the batch size. */
    public static Integer completedCount = 0;
    public static int totalCount;

    /** The context a MaxFlex config download reports to. */
    public static final class Owner {
        public final Context context;

        public Owner(Context context) {
            this.context = context;
        }
    }

    /** A download batch's progress dialog, and the handler told (message what) once all are done. */
    public static final class ProgressHolder {
        public ProgressDialog3 dialog;
        public Handler handler;
        public int what;
    }

    /** Orders soft versions newest first (V10.20 before V9.80). */
    public static final class VersionComparator implements Comparator<CarVersionInfo> {

        @Override
        public int compare(CarVersionInfo a, CarVersionInfo b) {
            return version.VersionComparator.compare(b.getVersion(), a.getVersion());
        }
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
