/*
 * A click listener whose only action is to report the clicked view to the analytics helper. It
 * changes no state.
 */
package app.can.listener;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TrackOnlyClickListenerD implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 自动埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
