/*
 * Confirm-button handler that passes the raw text of the input field, not the grouped display
 * copy, to the dialog's onInputConfirmed and then records the click.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class InputConfirmListener implements View.OnClickListener {

    public InputConfirmListener(InputDialog3 dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        String value = dialog.inputEdit.getText().toString();
        dialog.onInputConfirmed(value);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public final InputDialog3 dialog;
}
