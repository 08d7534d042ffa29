/*
 * Tip dialog with a check box. Only a change reported with index 1 is saved, to the
 * "expired_remind" preference; other indexes are ignored.
 */
package app.upgrade;

import android.content.Context;

import app.dialog.CarTipDialog;
import prefs.PreferenceStore;

public final class RemindSwitchDialog extends CarTipDialog {
    public RemindSwitchDialog(Context context, String str, String str2) {
        super(context, str, str2, true);
    }

    @Override // app.dialog.CarTipDialog
    public final void onCheckChanged(int i, boolean z) {
        if (i == 1) {
            PreferenceStore.getInstance(this.mContext).putBoolean("expired_remind", z);
        }
    }
}
