package listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BatteryReportDialog;
import battery.report.CatlReportInfo;

/**
 * Confirm button of the battery report dialog: stores the entered vehicle and battery details in
 * the report, closes the dialog and lets the report be built.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final BatteryReportDialog dialog;
    /** The dialog button this listener serves (1, the positive one). */
    public final int which;

    public ConfirmClickListener(BatteryReportDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        CatlReportInfo info = dialog.reportInfo;
        info.setBatteryBrand(dialog.batteryBrandEdit.getText().toString().trim());
        info.setCarBrand(dialog.carBrandEdit.getText().toString().trim());
        info.setVin(dialog.vinEdit.getText().toString().trim());
        info.setMiles(dialog.milesEdit.getText().toString().trim());
        info.setAh(dialog.batteryAhEdit.getText().toString().trim());
        info.setWh(dialog.batteryWhEdit.getText().toString().trim());
        if (dialog.batteryTypeIndex >= 0) {
            info.setBmsType(dialog.batteryTypeIndex);
        }
        dialog.dismiss();
        if (dialog.formatListener != null) {
            dialog.formatListener.onSelectReportFormatBack();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
