/*
 * Turns web page events into calls on the shared HealthCheckManager. It reads and writes the
 * manager's usage, webCommand, acUrl and mobile. Depending on the event, it resumes a waiting
 * check through loginCheckCallback, jumps through actionCallback, opens a page or sends the return
 * command. While MainActivity.isExiting is true, jumps are skipped, and some events send the
 * return command instead.
 */
package app.diag;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;

import app.util2.CoreUtils;
import toast.ToastUtils;

public final class HealthJsBridge {
    public final HealthCheckManager manager;

    /**
     * A passed web check opens the native health info page without the logo; a failed one shows
     * the failure toast and sends the return command.
     */
    public final void onWebCheckFinished(boolean result) {
        if (result) {
            HealthCheckManager.startHealthDiagnose(this.manager, false);
        } else {
            Context context = HealthCheckManager.appContext;
            ToastUtils.showMessage(context, context.getString(R.string.health_denso_check_failed));
            manager.feedBackReturnCommand();
        }
    }

    /**
     * Health usage "0" or an exiting app ends with the return command; otherwise the home page
     * opens, which needs appContext to be an Activity.
     */
    public final void onHomeRequested() {
        CoreUtils.logInfo("melrolin", "" + manager.usage);
        if (manager.isHealthUsage(manager.usage) || MainActivity.isExiting) {
            manager.feedBackReturnCommand();
        } else {
            manager.openXWalkPage((Activity) HealthCheckManager.appContext);
        }
    }

    /**
     * The ac address is stored only when a jump callback is registered, and the jump is skipped
     * while the app exits; once stored, the address makes hasAcUrl true.
     */
    public final void onAcDiagCmd(String cmd, String acUrl) {
        CoreUtils.logInfo("melrolin", "dealACDiagCmd:" + cmd + " mHealthUsage:" + manager.usage + " ac_url:" + acUrl);
        HealthCheckManager.ActionCallback callback = manager.actionCallback;
        if (callback != null) {
            manager.acUrl = acUrl;
            if (!MainActivity.isExiting) {
                callback.onJump();
            }
        }
    }

    /**
     * Every command is first stored in webCommand, so dealAIResultForNewUI can read it. Command 2
     * jumps unless the app is exiting. Command 3 sends the return command only while exiting.
     * Command 5 opens page "5" when the usage is also "5". Commands 6 and 7 report a passed check
     * to the saved callback. Other commands are only stored.
     */
    public final void onJsCommand(int cmd, String usage) {
        CoreUtils.logInfo("melrolin", "处理PARTNER WEB JS cmd:" + cmd);
        manager.webCommand = cmd;
        if (cmd == 2) {
            HealthCheckManager.ActionCallback actionCallback = manager.actionCallback;
            if (actionCallback != null && !MainActivity.isExiting) {
                actionCallback.onJump();
            } else if (MainActivity.isExiting) {
            }
        } else if (cmd == 3) {
            if (MainActivity.isExiting) {
                manager.feedBackReturnCommand();
            }
        } else if (cmd == 5) {
            if ("5".equalsIgnoreCase(usage)) {
                manager.openDiagnosePage("5", "");
            }
        } else if (cmd == 6 || cmd == 7) {
            HealthCheckManager.CheckResultCallback callback = manager.loginCheckCallback;
            if (callback != null) {
                callback.onCheckResult(true);
            }
        }
    }

    /**
     * For health usage "0", a non-empty mobile restarts the check through checkNetworkLogin, and
     * an empty one ends with a toast and the return command. For other usages, a non-empty mobile
     * reruns checkNetworkAndLogin with the saved callback, and an empty one reports failure to
     * that callback and shows the toast.
     */
    public final void onMobileSet(String mobile, String usage) {
        CoreUtils.logInfo("melrolin", "setMobileFinished:" + mobile + " usage:" + usage);
        if (manager.isHealthUsage(usage)) {
            if (!TextUtils.isEmpty(mobile)) {
                manager.mobile = mobile;
                manager.checkNetworkLogin();
            } else {
                Context context = HealthCheckManager.appContext;
                ToastUtils.showMessage(context, context.getString(R.string.health_register_mobile_failed));
                manager.feedBackReturnCommand();
            }
        } else if (!TextUtils.isEmpty(mobile)) {
            manager.mobile = mobile;
            manager.checkNetworkAndLogin(usage, manager.loginCheckCallback);
        } else {
            HealthCheckManager.CheckResultCallback callback = manager.loginCheckCallback;
            if (callback != null) {
                callback.onCheckResult(false);
            }
            Context context = HealthCheckManager.appContext;
            ToastUtils.showMessage(context, context.getString(R.string.health_register_mobile_failed));
        }
    }

    public HealthJsBridge(HealthCheckManager manager) {
        this.manager = manager;
    }
}
