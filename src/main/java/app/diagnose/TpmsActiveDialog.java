/*
 * Shows a picture dialog with the TPMS activation title, tip and image, and stores its checkbox
 * choice in preferences.
 */
package app.diagnose;

import android.content.Context;

import com.renvenix.x431.diag.R;

import app.dialog.MessagePictureDialog;
import prefs.PreferenceStore;

/**
 * 胎压激活的引导框
 */
public final class TpmsActiveDialog extends MessagePictureDialog {
    public TpmsActiveDialog(Context context) {
        super(context, R.string.tpms_active_title, R.string.tpms_active_tip,
                R.drawable.tpms_active_picture, false);
    }

    @Override
    public final void onCheckBoxButtonClicked(int number, boolean isCheck) {
        switch (number) {
            case 1:
                // Ticking checkbox 1 stores false under is_show_tip_tpms_active, the inverse of
                // the tick. Other checkbox numbers are ignored.
                PreferenceStore.getInstance(context).putBoolean("is_show_tip_tpms_active", !isCheck);
                break;
        }

    }
}
