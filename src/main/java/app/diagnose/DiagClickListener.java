/*
 * Starts a diagnosis when its button is clicked, once fragment.checkReady(true) passes. It
 * refreshes DiagStateManager and then either launches the demo software directly or calls
 * startFlow(0). Every click, ready or not, is reported to the analytics tracker.
 */
package app.diagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import diag.DiagStateManager;
import com.renvenix.x431pro.utils.AppUtils;

public final class DiagClickListener implements View.OnClickListener {
    public final DiagnoseFragment fragment;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (!this.fragment.checkReady(true)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        DiagStateManager.INSTANCE.refreshState();
        if (this.fragment.demoMode) {
            AppUtils.startSoftDiag(this.fragment.getActivity(), "DEMO", "");
        } else {
            this.fragment.startFlow(0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public DiagClickListener(DiagnoseFragment diagnoseFragment) {
        this.fragment = diagnoseFragment;
    }
}
