/*
 * Click listener that asks its InputLimitDialog to configure that dialog's own input field, then
 * reports the click to the analytics helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ViewClickListener implements View.OnClickListener {
    public final InputLimitDialog owner;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The same owner supplies both the method and the field it works on.
        InputLimitDialog owner = this.owner;
        owner.configureInput(owner.inputField);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ViewClickListener(InputLimitDialog inputLimitDialog) {
        this.owner = inputLimitDialog;
    }
}
