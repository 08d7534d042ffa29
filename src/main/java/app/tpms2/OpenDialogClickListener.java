/*
 * Opens the unit-switch dialog for the sensor fragment from its current unit, selection,
 * temperature and pressure indexes and its callback. It matches CreateDialogClickListener except
 * that it passes true for the boolean flag.
 */
package app.tpms2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.TpmsSwitchUnitDialog;

public final class OpenDialogClickListener implements View.OnClickListener {
    public final TpmsTsapFragment sensorFragment;

    public OpenDialogClickListener(TpmsTsapFragment tpmsTsapFragment) {
        this.sensorFragment = tpmsTsapFragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A dialog is created only when none exists or the previous one is no longer showing,
        // which keeps repeated taps from opening several dialogs.
        if (this.sensorFragment.switchUnitDialog == null || !this.sensorFragment.switchUnitDialog.isShowing()) {
            TpmsTsapFragment tpmsTsapFragment = this.sensorFragment;
            tpmsTsapFragment.switchUnitDialog = new TpmsSwitchUnitDialog(tpmsTsapFragment.mContext, tpmsTsapFragment.unitIndex, tpmsTsapFragment.selectedId, tpmsTsapFragment.tempUnitIndex, tpmsTsapFragment.pressureUnitIndex, true, tpmsTsapFragment.dialogCallback);
            this.sensorFragment.switchUnitDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
