/*
 * Click handler that gets the DatabaseLauncher instance for the activity, calls launch(true, 1, 1)
 * and then records the click. SecondaryToggleListener is the same except that its second argument
 * is 2.
 */
package app.home;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import app.order2.DatabaseLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PrimaryToggleListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public PrimaryToggleListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        DatabaseLauncher.getInstance(activity).launch(true, 1, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
