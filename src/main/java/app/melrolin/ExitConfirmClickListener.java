/*
 * Click handler for the yes button of HealthDiagnoseInfoFragment's exit dialog. In order, it
 * closes the dialog, finishes the activity and sends HealthCheckManager's feedback return command,
 * then reports the click to analytics.
 */
package app.melrolin;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.diag.HealthCheckManager;

public final class ExitConfirmClickListener implements View.OnClickListener {
    public final HealthDiagnoseInfoFragment fragment;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.fragment.dialog.dismiss();
        this.fragment.getActivity().finish();
        HealthCheckManager.instance.feedBackReturnCommand();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ExitConfirmClickListener(HealthDiagnoseInfoFragment healthDiagnoseInfoFragment) {
        this.fragment = healthDiagnoseInfoFragment;
    }
}
