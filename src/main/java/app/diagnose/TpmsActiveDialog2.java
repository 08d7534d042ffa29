/*
 * Shows the TPMS activation tip with a title, text and picture.
 */
package app.diagnose;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.dialog.MessagePictureDialog;
import prefs.PreferenceStore;

public final class TpmsActiveDialog2 extends MessagePictureDialog {

    public TpmsActiveDialog2(Context context) {
        super(context, R.string.tpms_active_title, R.string.tpms_active_tip
                , R.drawable.tpms_active_picture,false);
    }

    @Override
    public final void onCheckBoxButtonClicked(int which, boolean isChecked) {
        // The stored value is the inverse of the checkbox, so ticking it saves false under
        // "is_show_tip_tpms_active". Other buttons store nothing.
        if (which == 1) {// 不再提示
            PreferenceStore.getInstance(context).putBoolean("is_show_tip_tpms_active",!isChecked);
        }
    }

}
