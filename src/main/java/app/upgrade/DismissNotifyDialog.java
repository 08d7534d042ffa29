/*
 * Message dialog whose dismissal also tears down the embedded upgrade screen. After the dialog
 * closes, it destroys the local activity registered as "UpgradeActivity" in the fragment's main
 * ActivityGroup and then calls the main activity's onUpgradeActivityDestroyed. Both steps are
 * skipped when no main activity is set.
 */
package app.upgrade;

import android.app.ActivityGroup;
import android.content.Context;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;

import app.dialog.MessageDialog;

public final class DismissNotifyDialog extends MessageDialog {
    public final ProgressDialog2 progressDialog;

    @Override // android.app.Dialog, android.content.DialogInterface
    public final void dismiss() {
        super.dismiss();
        ProgressDialog2 progressDialog = this.progressDialog;
        boolean z2 = UpgradeFragment.autoWakeUpGuideFlag;
        ActivityGroup mainActivity = progressDialog.fragment.mainActivity;
        // With a null main activity, only the dialog closes.
        if (mainActivity != null) {
            // The second argument asks LocalActivityManager to finish the activity as well as
            // destroy its window.
            mainActivity.getLocalActivityManager().destroyActivity("UpgradeActivity", true);
            this.progressDialog.fragment.mainActivity.onUpgradeActivityDestroyed();
        }
    }

    public DismissNotifyDialog(ProgressDialog2 progressDialog, Context context) {
        super(context);
        this.progressDialog = progressDialog;
    }
}
