/*
 * Receives the result of the ac check upload started by uploadAcCheck. It hides the loading
 * dialog, then either opens HealthXWalkActivity with the ac address, home address and usage, or
 * asks through RetryConfirmCallback whether to upload again. The stored callback belongs to the
 * caller; it is handed on to a retry, or told false if the user cancels.
 */
package app.diag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.healthDiagnose.HealthXWalkActivity;
import com.renvenix.x431pro.utils.DialogManager;

import app.dialog.LoadingDialog;

public final class XWalkLaunchCallback implements HealthCheckManager.ResumeCallback {
    public final HealthCheckManager manager;
    public final Context context;
    public final HealthCheckManager.ResumeCallback callback;

    @Override
    public final void onCheckPassed(boolean result) {
        LoadingDialog.dismissLoading(context);
        if (result) {
            HealthCheckManager owner = this.manager;
            // The context must be an Activity. The MainActivity is the parent of a BaseActivity or
            // the activity itself; otherwise the one the manager found earlier is used.
            Activity activity = (Activity) context;
            if (activity instanceof BaseActivity) {
                activity = activity.getParent();
                if (activity instanceof MainActivity) {
                    owner.mainActivity = (MainActivity) activity;
                }
            } else if (activity instanceof MainActivity) {
                owner.mainActivity = (MainActivity) activity;
            }
            Intent intent = new Intent(owner.mainActivity, HealthXWalkActivity.class);
            intent.putExtra("web_denso_check_url", owner.acUrl);
            intent.putExtra("densoNewUiHomeUrl", owner.newUiHomeUrl);
            intent.putExtra("usage", owner.usage);
            intent.setFlags(805306368);
            // Cleared before the page starts, so hasAcUrl is false from then on; the intent extra
            // already holds the address.
            owner.acUrl = "";
            owner.mainActivity.startActivity(intent);
        } else {
            DialogManager dialogManager = new DialogManager();
            // Shows a fixed message asking whether to upload again; the answer goes to
            // RetryConfirmCallback.
            dialogManager.showConfirmDialogWithMessage(context, "上传失败，是否重新上传？", new RetryConfirmCallback(this));
        }
    }

    public XWalkLaunchCallback(HealthCheckManager manager, Context context, HealthCheckManager.ResumeCallback callback) {
        this.manager = manager;
        this.context = context;
        this.callback = callback;
    }
}
