/*
 * Has the same shape as the cancel listener but reports 0. Both send an empty message, so one
 * ResultCallback can tell confirm (0) from cancel (-1) only by the code.
 */
package app.diag;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;
import callback.ResultCallback;

/** 确认按钮：关闭对话框并回调结果0 */
public final class ConfirmClickListener implements View.OnClickListener {

    public final MessageDialog dialog;
    public final ResultCallback callback;

    public ConfirmClickListener(MessageDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        dialog.dismiss();
        callback.onResult(0, "");
        // Tracking runs last, after the callback has returned.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
