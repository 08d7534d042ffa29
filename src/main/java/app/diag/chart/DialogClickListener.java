package app.diag.chart;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * A dialog button's click, handed to the listener the dialog was given; which names the button
 * (2 for the positive one).
 */
public final class DialogClickListener implements View.OnClickListener {
    public final View.OnClickListener target;
    public final int which;

    public DialogClickListener(View.OnClickListener target, int which) {
        this.target = target;
        this.which = which;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (target != null) {
            target.onClick(v);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
