/*
 * Click handler that calls launch(true, 2, 1) on the DatabaseLauncher instance for the activity
 * and then records the click. It differs from PrimaryToggleListener only in the second argument.
 */
package app.home;

import android.view.View;

import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import app.order2.DatabaseLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryToggleListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public SecondaryToggleListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // getInstance is called on every click rather than cached in a field.
        DatabaseLauncher.getInstance(activity).launch(true, 2, 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
