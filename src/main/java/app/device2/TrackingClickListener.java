package app.device2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Click listener that only reports the click to Sensors Analytics. */
public final class TrackingClickListener implements View.OnClickListener {
    /**
     * Has no effect beyond analytics, but registering it still makes the view consume taps.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
