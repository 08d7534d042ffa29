/*
 * When the submit view is clicked, passes the input dialog's current text to its onConfirm, then
 * records the click with the analytics tracker.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SubmitClickListener implements View.OnClickListener {
    public final InputDialog owner;

    public SubmitClickListener(InputDialog inputDialog) {
        owner = inputDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // toString takes the field's text as it is at click time.
        owner.onConfirm(owner.inputField.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
