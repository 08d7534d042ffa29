/*
 * Has no behavior beyond the analytics call; UpgradeListAdapter installs it on a row's file-size
 * text each time that row's checkbox changes.
 */
package app.upgrade.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Only reports the click to analytics.
 */
public final class TrackingClickListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
