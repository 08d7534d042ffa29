/*
 * Forwards a view click to the confirm dialog's handler, then reports the click to the analytics
 * auto-tracker.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClickForwarder implements View.OnClickListener {
    public final ConfirmDialog handler;

    public ClickForwarder(ConfirmDialog dialog) {
        handler = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        handler.handleClick();
        // Tracking runs after handleClick, so an exception thrown by the handler means this call
        // never runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
