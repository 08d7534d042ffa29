/*
 * Click handler that replaces any open license plate dialog with a new input dialog on the host
 * DiagnoseFragment, wired to save and cancel listeners.
 */
package app.diagnose;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.CancelClickListener;
import app.dialog.PlateSaveListener;

public final class LicensePlateClickListener implements View.OnClickListener {
    public final DiagnoseFragment host;
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        DiagnoseFragment ui = host;
        // Dismisses and drops any earlier dialog, so the host holds only one plate dialog at a
        // time.
        if (ui.plateDialog != null) {
            ui.plateDialog.dismissDialog();
            ui.plateDialog = null;
        }

        ui.plateDialog = new InputDialog(ui, ui.mContext, ui.mContext.getString(R.string.input_license_plate));
        ui.plateDialog.setInputType(2);
        InputDialog dialog = ui.plateDialog;
        // The dialog reference is passed to both button listeners so they can act on this same
        // instance.
        dialog.setPositiveButton(R.string.btn_confirm, false, new PlateSaveListener(dialog));
        dialog.setNegativeButton(R.string.cancel, false, new CancelClickListener(dialog));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The click is reported to Sensors Data tracking after the dialog is shown.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public LicensePlateClickListener(DiagnoseFragment ui) {
        host = ui;
    }
}
