package sharing;

import android.app.Activity;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.NormalWebActivity;

import toast.ToastUtils;

/** Stand-in for the web report opener: shows a report's web address in the app's web page. */
public final class ReportShareLauncher {
    private static final ReportShareLauncher INSTANCE = new ReportShareLauncher();

    public static ReportShareLauncher getInstance() {
        return INSTANCE;
    }

    public void openUrl(String url, Activity activity) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(activity, R.string.toast_need_one_report);
            return;
        }
        NormalWebActivity.startWebActivity(activity, url, activity.getString(R.string.report_tip));
    }
}
