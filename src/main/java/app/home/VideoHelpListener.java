/*
 * Click handler that starts HelpModelActivity with the action OPERATION_VIDEO and then tracks the
 * click.
 */
package app.home;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.help.HelpModelActivity;
import com.renvenix.x431pro.activity.other.OtherComprehensiveActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class VideoHelpListener implements View.OnClickListener {
    public final OtherComprehensiveActivity activity;

    public VideoHelpListener(OtherComprehensiveActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The intent is built from activity.currentActivity but launched through activity itself,
        // so currentActivity must be non-null. The action string is the only data sent, because no
        // extras are attached.
        Intent intent = new Intent(activity.currentActivity, HelpModelActivity.class);
        intent.setAction("OPERATION_VIDEO");
        activity.startActivity(intent);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
