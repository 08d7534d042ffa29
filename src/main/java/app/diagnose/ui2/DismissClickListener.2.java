package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

/**
 * Dismisses the given dialog on click and records the click with the analytics tracker; it changes
 * no other state.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final MessageDialog dialog;

    public DismissClickListener(final MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
