package app.melrolin;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diag.HealthCheckManager;

/**
 * Stands in for the fourth health-diagnosis button: the daily record, usage "3" (as the fourth
 * help button). The activity closes and the health page opens only after the network and login check succeeds.
 */
public final class DeviceChoiceDialog implements View.OnClickListener {
    public final HealthDiagnoseInfoFragment fragment;

    public DeviceChoiceDialog(HealthDiagnoseInfoFragment healthDiagnoseInfoFragment) {
        this.fragment = healthDiagnoseInfoFragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        HealthCheckManager.instance.checkNetworkAndLogin("3", new HealthCheckManager.CheckResultCallback() {
            @Override
            public final void onCheckResult(boolean success) {
                if (success) {
                    DeviceChoiceDialog.this.fragment.getActivity().finish();
                    HealthCheckManager.instance.openHealthPage("3", "", false);
                }
            }
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
