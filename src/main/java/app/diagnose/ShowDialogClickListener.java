/*
 * Click handler that opens the unit-switch dialog for a pressure reading. It passes the owner's
 * title index, ID format, pressure, temperature, pressure unit and callback to the dialog.
 */
package app.diagnose;

import android.app.Dialog;
import android.view.View;

import app.dialog.TpmsSwitchUnitDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ShowDialogClickListener implements View.OnClickListener {
    public final PressureGunUnitCallback owner;

      @Override
      @SensorsDataInstrumented
      public void onClick(View view) {
    Dialog unitDialog = owner.unitDialog;
        // A dialog that is already showing is left alone, so repeated taps don't stack dialogs;
        // otherwise a new one is built from the owner's current values and stored back on the
        // owner.
        if (unitDialog == null || !unitDialog.isShowing()) {
            PressureGunUnitCallback pressureGunUnitCallback = this.owner;
            pressureGunUnitCallback.unitDialog = new TpmsSwitchUnitDialog(pressureGunUnitCallback.mContext, owner.titleIndex, pressureGunUnitCallback.idFormatValue, pressureGunUnitCallback.pressureValue, pressureGunUnitCallback.temperatureValue, pressureGunUnitCallback.pressureUnitValue, pressureGunUnitCallback.callback);
            this.owner.unitDialog.show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }

    public ShowDialogClickListener(PressureGunUnitCallback pressureGunUnitCallback) {
          this.owner = pressureGunUnitCallback;
      }

}
