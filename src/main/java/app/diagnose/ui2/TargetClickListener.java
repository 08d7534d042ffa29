/*
 * Click handler that puts the argument fragment into edit mode with nothing selected and sets its
 * state to 1, then reports the click to the analytics tracker.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TargetClickListener implements View.OnClickListener {
    public final ArgumentFragment target;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ArgumentFragment fragment = this.target;
        // The selection is cleared before edit mode starts, so editing begins with no argument
        // selected.
        fragment.setSelectedArgument(null);
        fragment.setEditMode(true);
        fragment.state = 1;
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public TargetClickListener(ArgumentFragment fragment) {
        super();
        this.target = fragment;
    }
}
