/*
 * Click listener that hands each click to ArgumentFragment.performAction for the fragment given to
 * its constructor, then reports the click to SensorsDataAutoTrackHelper.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ActionClickListener implements View.OnClickListener {
    public final ArgumentFragment fragment;

    public ActionClickListener(ArgumentFragment s6_) {
        this.fragment = s6_;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ArgumentFragment.performAction(this.fragment);
        // Tracking runs only after performAction returns; an exception from it skips tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
