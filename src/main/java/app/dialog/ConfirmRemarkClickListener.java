/*
 * Click handler for an InputDialog that passes the input field's current text to onConfirm, then
 * calls showKeyboard and reports the click. It differs from ApplyInputClickListener only in
 * calling onConfirm instead of onSubmit.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmRemarkClickListener implements View.OnClickListener {
    public final InputDialog owner;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.onConfirm(this.owner.inputField.getText().toString());
        this.owner.showKeyboard();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ConfirmRemarkClickListener(InputDialog inputDialog) {
        this.owner = inputDialog;
    }
}
