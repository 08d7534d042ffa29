/*
 * Click handler that hands a tap to its HistoryVersionDialog's confirmSelection, which each
 * concrete subclass defines, and then reports the tapped view to the SensorsDataAutoTrackHelper
 * click tracker.
 */
package app.ecu.update;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BackClickListener implements View.OnClickListener {
    public final HistoryVersionDialog dialog;

    public BackClickListener(HistoryVersionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.dialog.confirmSelection();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
