package listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.BatteryReportDialog;

/**
 * Cancel button of the battery report dialog: closes it without building a report.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final BatteryReportDialog dialog;
    /** The dialog button this listener serves (2, the negative one). */
    public final int which;

    public CancelClickListener(BatteryReportDialog dialog, int which) {
        this.dialog = dialog;
        this.which = which;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
