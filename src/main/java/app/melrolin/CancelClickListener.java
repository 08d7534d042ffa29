/*
 * Click handler for the cancel button of HealthDiagnoseInfoFragment's exit dialog: it only closes
 * that dialog, then reports the click to the analytics tracker.
 */
package app.melrolin;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CancelClickListener implements View.OnClickListener {
    public final HealthDiagnoseInfoFragment fragment;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Reads the fragment's dialog field, so that field must still hold the shown dialog.
        this.fragment.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CancelClickListener(HealthDiagnoseInfoFragment healthDiagnoseInfoFragment) {
        this.fragment = healthDiagnoseInfoFragment;
    }
}
