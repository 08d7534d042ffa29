package app.dialog;

import android.view.View;

/**
 * Report name field of the battery report dialog: once the user focuses it, the name is theirs and
 * is no longer rebuilt from the VIN and brand fields.
 */
public final class KeyResponse implements View.OnFocusChangeListener {
    public final BatteryReportDialog dialog;

    public KeyResponse(BatteryReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            dialog.autoFillEnabled = false;
        }
    }
}
