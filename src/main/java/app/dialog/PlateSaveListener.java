/*
 * Saves the licence plate typed into a LicensePlateDialogHolder. Empty or invalid input only shows
 * a toast. A valid plate is moved to the front of the holder's recent list, persisted as JSON
 * under "plate_list", reported through onPlateSaved, and the dialog is then dismissed.
 */
package app.dialog;

import android.view.View;

import prefs.PreferenceStore;
import toast.ToastUtils;
import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;

public final class PlateSaveListener implements View.OnClickListener {
    public final LicensePlateDialogHolder owner;

    public PlateSaveListener(LicensePlateDialogHolder value) {
        owner = value;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String plateNumber = owner.plateInput.getText().toString();
        if (StringUtils.isEmpty(plateNumber)) {
            ToastUtils.showLong(owner.context, owner.context.getString(R.string.not_empty,owner.context.getString(R.string.print_license_plate_number_txt)));
        } else if(!StringUtils.isValidPlateNumber(plateNumber)){
        	ToastUtils.showShort(owner.context, owner.context.getString(R.string.input_plate_number_tip));
        } else {
            // An existing plate is removed and reinserted at index 0, so saving adds no duplicate
            // and keeps the most recent plate first. For example, [A, B, C] becomes [B, A, C] when
            // saving B, and [D, A, B, C] when saving D.
            if (owner.plateList.contains(plateNumber)) {
                owner.plateList.remove(plateNumber);
                owner.plateList.add(0, plateNumber);
                try {
                    PreferenceStore.getInstance(owner.context).putString("plate_list", StringUtils.toJsonString(owner.plateList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                owner.plateList.add(0, plateNumber);
                try {
                    PreferenceStore.getInstance(owner.context).putString("plate_list", StringUtils.toJsonString(owner.plateList));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            owner.onPlateSaved(plateNumber);
            owner.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
