/*
 * Click handler for the first health-diagnosis button in HealthDiagnoseInfoFragment. It asks
 * HealthCheckManager to check network and login for usage "2". Only on success does it finish the
 * current activity and open the health page for the same usage. The analytics click report is sent
 * at once, without waiting for the check.
 */
package app.melrolin;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diag.HealthCheckManager;

public final class ElectronicCheckClickListener implements View.OnClickListener {
    public final HealthDiagnoseInfoFragment fragment;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        HealthCheckManager.instance.checkNetworkAndLogin("2", new HealthCheckManager.CheckResultCallback() {

            @Override
            public final void onCheckResult(boolean success) {
                if (success) {
                    ElectronicCheckClickListener.this.fragment.getActivity().finish();
                    HealthCheckManager.instance.openHealthPage("2", "", false);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ElectronicCheckClickListener(HealthDiagnoseInfoFragment healthDiagnoseInfoFragment) {
        this.fragment = healthDiagnoseInfoFragment;
    }
}
