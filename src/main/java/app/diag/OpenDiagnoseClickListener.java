/*
 * Click handler that closes the given message dialog, opens DiagnoseActivity from the captured
 * activity with no extras, then reports the click to the tracking helper.
 */
package app.diag;

import android.app.Activity;
import android.view.View;

import app.dialog.MessageDialog;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class OpenDiagnoseClickListener implements View.OnClickListener {

    private final MessageDialog dialog;
    private final Activity activity;

    public OpenDiagnoseClickListener(MessageDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The tracking call comes last, so it runs only if dismiss and the activity start both
        // return without throwing.
        dialog.dismiss();
        AppUtils.startActivity(activity, DiagnoseActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
