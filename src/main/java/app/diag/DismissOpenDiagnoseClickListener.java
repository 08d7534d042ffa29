/*
 * Click handler for a message dialog button that closes the dialog and then opens DiagnoseActivity
 * with no extras; its body matches OpenDiagnoseClickListener.
 */
package app.diag;

import android.app.Activity;
import android.view.View;

import app.dialog.MessageDialog;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissOpenDiagnoseClickListener implements View.OnClickListener {

    private final MessageDialog dialog;
    private final Activity activity;

    public DismissOpenDiagnoseClickListener(MessageDialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the activity starts, and the click is reported to the
        // tracking helper last, only after both UI steps return.
        dialog.dismiss();
        AppUtils.startActivity(activity, DiagnoseActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

}
