/*
 * Click listener that passes the current text of its InputDialog's input field to that dialog's
 * onConfirm, then reports the click to the Sensors Data auto-tracking helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AccountClickListener implements View.OnClickListener {
    public final InputDialog owner;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        InputDialog inputDialog = this.owner;
        inputDialog.onConfirm(inputDialog.inputField.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public AccountClickListener(InputDialog inputDialog) {
        this.owner = inputDialog;
    }
}
