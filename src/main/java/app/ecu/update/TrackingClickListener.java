package app.ecu.update;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Click listener that only reports the click to Sensors Data auto-tracking.
 */
public final class TrackingClickListener implements View.OnClickListener {

    /**
     * Only reports the click, so the view consumes taps without any other effect.
     */
    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
