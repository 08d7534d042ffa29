/*
 * On click, closes the SelectionDialog's popup, calls its onConfirmed with true and reports the
 * click to analytics.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener implements View.OnClickListener {
    public final SelectionDialog dialog;

    public ConfirmClickListener(SelectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The popup is closed before onConfirmed runs.
        dialog.popup.dismiss();
        dialog.onConfirmed(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
