/*
 * Click handler for a MessageDialog's cancel action. It dismisses the dialog, reports result -1
 * with an empty message to the caller's ResultCallback, and then records the click for SensorsData
 * tracking.
 */
package app.diag;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;
import callback.ResultCallback;

public final class CancelClickListener implements View.OnClickListener {

    public final MessageDialog dialog;
    public final ResultCallback callback;

    public CancelClickListener(MessageDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.dismiss();
        callback.onResult(-1, "");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
