/*
 * Forwards a click on a ProgressDialog2 view to the dialog's Callback.onCallback, then reports the
 * click to the analytics auto-track helper.
 */
package app.ecu.update;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Notifies the dialog's callback, if one is set.
 */
public final class CallbackClickListener implements View.OnClickListener {

    public final ProgressDialog2 host;

    public CallbackClickListener(ProgressDialog2 host) {
        this.host = host;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View v) {
        // submitCallback is read from the host at click time, so a callback set or cleared later
        // changes what the next click does, and with none set the click is only tracked.
        ProgressDialog2.Callback callback = host.submitCallback;
        if (callback != null) {
            callback.onCallback();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
