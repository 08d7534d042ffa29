package diagnose;

import android.app.Dialog;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Confirm button of the "leave the running diagnosis first" dialog: closes it and goes back to the
 * running DiagnoseActivity.
 */
public final class ExitDiagnoseConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final BaseActivity activity;

    public ExitDiagnoseConfirmListener(Dialog dialog, BaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        AppUtils.gotoActivity(activity, DiagnoseActivity.class, null);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
