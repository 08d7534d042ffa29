/*
 * Click handler that opens ToolsActivity through OtherComprehensiveActivity's openActivity helper
 * and then tracks the click.
 */
package app.home;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ToolsOpenListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public ToolsOpenListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Tracking runs after this call, so if openActivity throws, the tracking call is skipped.
        activity.openActivity(ToolsActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
