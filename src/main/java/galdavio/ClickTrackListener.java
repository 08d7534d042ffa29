/*
 * Click listener whose only action is reporting the clicked view to the Sensors Data tracker;
 * CarCheckDataFragment puts it on its missing-serial dialog.
 */
package galdavio;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClickTrackListener implements View.OnClickListener {

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
