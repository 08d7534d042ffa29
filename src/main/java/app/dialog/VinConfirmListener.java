/*
 * Confirm handler of the VIN dialog that upper-cases the entered VIN, validates it unless
 * inputType is 2, and applies it. For other input types it also moves the VIN to the front of a
 * persisted history and stores it as the last VIN.
 */
package app.dialog;

import android.view.View;

import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceStore;

import java.io.IOException;

public final class VinConfirmListener implements View.OnClickListener {

    public VinConfirmListener(VinInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String vin = dialog.vinEdit.getText().toString().toUpperCase();
        int flag = VinInputDialog.MODE_FLAG;
        // An invalid VIN stops here, but the click is still tracked before returning.
        if (dialog.inputType != 2 && !AppUtils.isVinValid(dialog.context, vin)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        dialog.applyVin(vin);

        // For inputType 2 the value is applied without validation and kept out of the history.
        if (dialog.inputType == 2) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // Either branch puts the VIN first: with [A, B, C], confirming B gives [B, A, C] and a new
        // D gives [D, A, B, C]. A failed serialize is only logged.
        if (!dialog.vinList.contains(vin)) {
            dialog.vinList.add(0, vin);
            try {
                PreferenceStore.getInstance(dialog.context).putString("vin_list", StringUtils.serialize(dialog.vinList));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            dialog.vinList.remove(vin);
            dialog.vinList.add(0, vin);
            try {
                PreferenceStore.getInstance(dialog.context).putString("vin_list", StringUtils.serialize(dialog.vinList));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        PreferenceStore.getInstance(dialog.context).putString("last_vin_in", vin);
        dialog.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final VinInputDialog dialog;
}
