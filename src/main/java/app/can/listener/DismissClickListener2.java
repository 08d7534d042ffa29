/*
 * Click listener that closes a FilterSettings dialog and then reports the click to the analytics
 * tracker.
 */
package app.can.listener;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.FilterSettings;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener2 implements View.OnClickListener {
    /**
     * The dialog to close, fixed at construction and used on every click.
     */
    public final FilterSettings dialog;

    public DismissClickListener2(FilterSettings filterSettings) {
        this.dialog = filterSettings;
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog is dismissed first, and tracking follows with the clicked view.
        this.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
