/*
 * Closes the wrapped CanAnalyzerParamsDialog on click, then reports the clicked view to Sensors
 * Data auto-tracking. The dismiss runs first, so the dialog is gone before the tracking call.
 */
package app.can.listener;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerParamsDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener implements View.OnClickListener {

    public final CanAnalyzerParamsDialog dialog;

    public DismissClickListener(CanAnalyzerParamsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
