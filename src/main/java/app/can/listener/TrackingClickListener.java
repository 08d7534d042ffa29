/*
 * A click listener whose only action is reporting the clicked view to Sensors Data auto-tracking;
 * it keeps no state.
 */
package app.can.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TrackingClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
