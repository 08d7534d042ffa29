/*
 * Click listener whose only action is to report the click to the Sensors Data auto-track helper.
 * NetworkCheckFragment sets it as the confirm button listener of its no-network dialog.
 */
package app.tools;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmClickListener implements View.OnClickListener {
    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
