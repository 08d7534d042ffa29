/*
 * Tip dialog built from the feedback_information_prompt and ce39_tip strings with the flag true.
 * Clicking button 1 saves the checkbox state to PreferenceStore under is_need_show_ce39_tip, and
 * any other button does nothing.
 */
package app.tools;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.dialog.CarTipDialog;
import prefs.PreferenceStore;

public final class Ce39ReminderDialog extends CarTipDialog {
    public Ce39ReminderDialog(Context context) {
        super(context, R.string.feedback_information_prompt,
                R.string.ce39_tip, true);
    }

    @Override
    public void onButtonClicked(int which, boolean isChecked) {
        if (which == 1) {
            PreferenceStore.getInstance(this.context).putBoolean(
                    "is_need_show_ce39_tip",
                    isChecked);
        }
    }
}
