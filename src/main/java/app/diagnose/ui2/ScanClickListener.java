/*
 * Starts a scan diagnosis from SmallEcologyDiagFragment through one of three DiagnoseFlowManager
 * entry points. When DialogShower reports it is unavailable, or the network is down, it calls
 * checkPermissionThenStart with all-zero arguments. When the main diagnosis is already current, it
 * starts directly from the activity. Otherwise it calls checkPermissionThenStart with other
 * arguments.
 */
package app.diagnose.ui2;

import android.view.View;

import app.diag.DiagnoseFlowManager;
import app.meltetia.DialogShower;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ScanClickListener implements View.OnClickListener {
    public final SmallEcologyDiagFragment fragment;

    public ScanClickListener(SmallEcologyDiagFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        int unused = SmallEcologyDiagFragment.requestCode;
        if (!DialogShower.isAvailable(this.fragment.mContext) || !AppUtils.isNetworkAvailable()) {
            DiagnoseFlowManager.getInstance().checkPermissionThenStart(this.fragment.getActivity(), 0, 0, 0);
        } else if (DiagnoseFlowManager.getInstance().isCurrentDiag(DiagnoseFlowManager.mainFragmentName)) {
            DiagnoseFlowManager.getInstance().startDiagFromActivity(this.fragment.getActivity());
        } else {
            DiagnoseFlowManager.getInstance().checkPermissionThenStart(this.fragment.getActivity(), 1, 4872, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
