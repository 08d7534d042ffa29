/*
 * A click listener that only records the click with the Sensors Data tracker; it backs the remote
 * support dialog's cancel button.
 */
package app.elnorel;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TrackClickListener implements View.OnClickListener {

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
