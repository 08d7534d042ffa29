/*
 * Click handler for the history button in HealthDiagnoseInfoFragment. It resets
 * HealthCheckManager's usage to "0" and refreshes its timestamp. It then asks the fragment to
 * switch to ReportHistoryFragment by class name, with no arguments, and reports the click to
 * analytics.
 */
package app.melrolin;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diag.HealthCheckManager;
import app.diagnose.ReportHistoryFragment;

public final class HistoryClickListener implements View.OnClickListener {
    public final HealthDiagnoseInfoFragment fragment;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        HealthCheckManager instance = HealthCheckManager.instance;
        instance.usage = "0";
        instance.refreshTimestamp();
        this.fragment.deleteAndAddFragment(ReportHistoryFragment.class.getName(), null, false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public HistoryClickListener(HealthDiagnoseInfoFragment healthDiagnoseInfoFragment) {
        this.fragment = healthDiagnoseInfoFragment;
    }
}
