/*
 * Click listener that dismisses its ItemPickerDialog, then reports the click to the Sensors Data
 * analytics helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissOnClickListener implements View.OnClickListener {

    public final ItemPickerDialog dialog;


    public DismissOnClickListener(ItemPickerDialog itemPickerDialog) {
        dialog = itemPickerDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissal comes before tracking, so the dialog is already closed even if the tracking
        // call throws.
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
