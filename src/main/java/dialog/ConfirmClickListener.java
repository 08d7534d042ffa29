package dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.InputDialog;

/** Confirm button of an input dialog: submits the entered text. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final InputDialog dialog;

    public ConfirmClickListener(InputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        dialog.onSubmit(dialog.inputField.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
