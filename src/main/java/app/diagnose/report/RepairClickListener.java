/*
 * Click handler for a fault row that forwards the fault code's ID to the shared
 * SysListTopViewUtils instance and then records the click with the Sensors Data auto-tracker.
 */
package app.diagnose.report;

import android.view.View;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RepairClickListener implements View.OnClickListener {
    /**
     * DTC
     */
    public final BasicFaultCodeBean faultCode;

    public RepairClickListener(BasicFaultCodeBean faultCode) {
        this.faultCode = faultCode;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The ID string is parsed with Integer.valueOf, so a non-numeric or null ID throws here
        // and the tracking call after it is skipped.
        SysListTopViewUtils.getInstance().retAIDTCREPAIR(Integer.valueOf(faultCode.getId()));
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
