/*
 * A shared, stateless listener that only reports the click to the auto-track helper. Its single
 * INSTANCE can be set on any number of views.
 */
package app.ecu.update;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TrackedClickListener implements View.OnClickListener {
    public static final TrackedClickListener INSTANCE = new TrackedClickListener();

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
