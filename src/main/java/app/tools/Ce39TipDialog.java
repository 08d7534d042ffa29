/*
 * Tip dialog built from the feedback_information_prompt and ce39_tip strings with the flag true.
 * Button 1 stores the checkbox state as is_need_show_ce39_tip in PreferenceStore, and other
 * buttons are ignored.
 */
package app.tools;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.dialog.CarTipDialog;
import prefs.PreferenceStore;

public final class Ce39TipDialog extends CarTipDialog {
    public Ce39TipDialog(Context context) {
        super(context, R.string.feedback_information_prompt,
                R.string.ce39_tip, true);
    }

    @Override
    public void onButtonClicked(int which, boolean isChecked) {
        if (which == 1) {
            PreferenceStore.getInstance(context).putBoolean("is_need_show_ce39_tip",
                    isChecked);
        }
    }
}
