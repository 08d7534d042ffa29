/*
 * Opens the unit-switch dialog for the sensor fragment. The dialog is built from the fragment's
 * current unit, selection, temperature and pressure indexes and its dialog callback, with false
 * passed for the boolean flag.
 */
package app.tpms2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.TpmsSwitchUnitDialog;

public final class CreateDialogClickListener implements View.OnClickListener {
    public final TpmsTsapFragment sensorFragment;

    public CreateDialogClickListener(TpmsTsapFragment tpmsTsapFragment) {
        this.sensorFragment = tpmsTsapFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only one dialog is built at a time: the field is replaced only when no dialog exists or
        // the previous one is no longer showing, so repeated taps do not stack dialogs.
        if (this.sensorFragment.switchUnitDialog == null || !this.sensorFragment.switchUnitDialog.isShowing()) {
            TpmsTsapFragment tpmsTsapFragment = this.sensorFragment;
            tpmsTsapFragment.switchUnitDialog = new TpmsSwitchUnitDialog(tpmsTsapFragment.mContext, tpmsTsapFragment.unitIndex, tpmsTsapFragment.selectedId, tpmsTsapFragment.tempUnitIndex, tpmsTsapFragment.pressureUnitIndex, false, tpmsTsapFragment.dialogCallback);
            this.sensorFragment.switchUnitDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
