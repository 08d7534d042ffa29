/*
 * Click listener that dismisses the MessageDialog it was built with, then records the click
 * through SensorsDataAutoTrackHelper.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.dialog.MessageDialog;

public final class DismissDialogClickListener implements View.OnClickListener {
    /**
     * Must be non-null, since onClick dismisses it without a check.
     */
    public final MessageDialog dialog;

    public DismissDialogClickListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
