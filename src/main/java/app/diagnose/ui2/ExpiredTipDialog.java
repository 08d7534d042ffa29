/*
 * A car tip dialog for an expiry notice. When button 1 or 2 is pressed it saves the checkbox state
 * under is_show_expired_diaglog_tip, and other buttons save nothing.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.dialog.CarTipDialog;
import prefs.PreferenceStore;

public final class ExpiredTipDialog extends CarTipDialog {

    public ExpiredTipDialog(Context context, String str, String str2) {
        super(context, str, str2, true);
    }

    @Override
    public final void onButtonClick(int which, boolean isChecked) {
        if (which == 1 || which == 2) {
            PreferenceStore.getInstance(this.context).putBoolean("is_show_expired_diaglog_tip", isChecked);
        }
    }
}
