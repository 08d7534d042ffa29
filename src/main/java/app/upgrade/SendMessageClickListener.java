/*
 * Click listener that sends message 6, with both arguments 0, to the upgrade fragment's handler
 * and then reports the click. What message 6 does is decided by that handler.
 */
package app.upgrade;

import android.os.Message;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SendMessageClickListener implements View.OnClickListener {
    public final ProgressDialog2 progressDialog;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // obtainMessage takes a Message from the shared pool instead of building a new one.
        Message obtainMessage = this.progressDialog.fragment.handler.obtainMessage(6, 0, 0);
        this.progressDialog.fragment.handler.sendMessage(obtainMessage);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public SendMessageClickListener(ProgressDialog2 progressDialog) {
        this.progressDialog = progressDialog;
    }
}
