/*
 * Click handler in CyclePlanActivity: when owner.isWaiting is false it clears EP data through
 * DiagnoseProcessInfoUtil, turns off the EP datastream flag and sends command 82 with an empty
 * payload; while waiting it only sets owner.exitPending.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearEpDataClickListener implements android.view.View.OnClickListener {
    public ClearEpDataClickListener(CyclePlanActivity owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (!owner.isWaiting) {
            DiagnoseProcessInfoUtil.getInstance().clearEPData();
            owner.commandSender.getDiagnoseInfo().setEPDatastream(false);
            owner.commandSender.sendCommand("82", new byte[]{});
        } else {
            owner.exitPending = true;
        }
        // Tracking runs on both paths.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public final CyclePlanActivity owner;
}
