/*
 * Click handler that clears the VIN dialog's input, redraws the dialog, then records the click for
 * analytics.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearClickListener implements View.OnClickListener {

    public ClearClickListener(VinInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.clearInput();
        // Refresh runs after clearing so the dialog shows the emptied state.
        dialog.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final VinInputDialog dialog;

}
