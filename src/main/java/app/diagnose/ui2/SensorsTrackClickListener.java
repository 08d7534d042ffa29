/*
 * A click listener whose only action is to report the click to the analytics auto-track helper,
 * with no other side effect.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SensorsTrackClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
