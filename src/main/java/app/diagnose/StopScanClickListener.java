/*
 * Handles the stop button of an AdasDiagnoseFragment.
 */
package app.diagnose;

import android.view.View;

import com.renvenix.diagnosemodule.bean.SysListTopViewData.SysListTopViewUtils;
import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.LoadingDialog;

public final class StopScanClickListener implements View.OnClickListener {
    public final AdasDiagnoseFragment owner;

    public StopScanClickListener(AdasDiagnoseFragment owner) { this.owner = owner; }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Stopping is honoured only while the owner is scanning or has ended its DTC scan. It
        // records a stop request and shows a loading dialog; in other states the click is only
        // tracked.
        int dt = owner.scanAStatus;
        if (dt == SysListTopViewUtils.UIShowType_CurrScanning
                || dt == SysListTopViewUtils.UIShowType_ScannDTCEND) {
            SysListTopViewUtils.getInstance().setBtnClickedInScanning(SysListTopViewUtils.Ret_IN_SCANNING_STOP);
            LoadingDialog.showLoadingRes(owner.mContext, R.string.stop_scanning_loading);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
