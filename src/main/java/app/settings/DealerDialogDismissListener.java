/*
 * Confirm-button handler that closes the MessageDialog it was built with and then reports the
 * click. DealerModeSwitchListener creates one for each dialog, so each instance dismisses only its
 * own dialog.
 */
package app.settings;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.MessageDialog;

class DealerDialogDismissListener implements View.OnClickListener {
    private final MessageDialog dialog;

    DealerDialogDismissListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
      dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
