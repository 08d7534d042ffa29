package app.diagnose;

import android.view.View;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** Confirms leaving while a scan runs: the diagnose library is told to stop and go back. */
public final class StopCurrentScanListener implements View.OnClickListener {
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_BACKUP);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
