/*
 * Shows a tips dialog about study diagnosis with a "not show again" box, and stores the user's
 * choice as a preference.
 */
package app.diagnose.ui2;

import android.content.Context;

import app.dialog.CarTipDialog;
import prefs.PreferenceStore;
import com.renvenix.x431.diag.R;

public final class StudyTipDialog extends CarTipDialog {
    public final CarIconFragment owner;

    public StudyTipDialog(CarIconFragment fragment, Context context) {
        super(context, R.string.common_title_tips, R.string.stduy_diag_tip, false, false, R.string.not_show_again);
        owner = fragment;
    }

    @Override
    public void onButtonClick(int which, boolean checked) {
        // Only button 1 saves the choice. Ticking the box stores false, so the tip stays hidden.
        if (which == 1) {
            PreferenceStore.getInstance(owner.getActivity()).putBoolean("is_show_tip_study_diag", !checked);
        }
    }
}
