/*
 * Handles the exit button by calling exitDiag on the owning BaseFragment, then reports the click
 * to the analytics tracker.
 */
package app.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ExitClickListener implements View.OnClickListener {
    public final BaseFragment owner;

    public ExitClickListener(BaseFragment diagnosePage) {
        this.owner = diagnosePage;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.exitDiag();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
