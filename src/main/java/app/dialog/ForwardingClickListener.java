/*
 * Forwards a view click to the confirm action of the dialog it was built with, then reports the
 * click to the analytics helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 点击时调用对话框的确认操作
 */
public final class ForwardingClickListener implements View.OnClickListener {
    public final ConfirmDialog host;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Confirm runs before the analytics call.
        host.confirm();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public ForwardingClickListener(ConfirmDialog confirmDialog) {
        host = confirmDialog;
    }
}
