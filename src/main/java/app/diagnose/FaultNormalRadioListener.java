/*
 * Switches the report pager between its two pages as the fault or normal radio button is checked,
 * then reports the change to tracking.
 */
package app.diagnose;

import android.widget.RadioGroup;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FaultNormalRadioListener implements RadioGroup.OnCheckedChangeListener {
    public final ReportActivity2 reportActivity;

    public FaultNormalRadioListener(ReportActivity2 reportActivity2) {
        this.reportActivity = reportActivity2;
    }

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    @SensorsDataInstrumented
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Fault shows page 0 and normal shows page 1; any other checked id leaves the page
        // unchanged.
        if (i == R.id.rb_fault) {
            this.reportActivity.viewPager.setCurrentItem(0);
        } else if (i == R.id.rb_normal) {
            this.reportActivity.viewPager.setCurrentItem(1);
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
    }
}
