package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Dismisses the given ExpiredPromptDialog on click, then reports the click to analytics tracking.
 */
public final class CloseClickListener implements View.OnClickListener {

    public final ExpiredPromptDialog dialog;

    public CloseClickListener(ExpiredPromptDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
