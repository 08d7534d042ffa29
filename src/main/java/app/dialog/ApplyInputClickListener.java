/*
 * Click handler for an InputDialog: on a tap it reads the dialog's input field as a string, hands
 * it to the dialog's onSubmit, then calls showKeyboard, and finally reports the click to the
 * analytics helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ApplyInputClickListener implements View.OnClickListener {
    public final InputDialog owner;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.onSubmit(this.owner.inputField.getText().toString());
        this.owner.showKeyboard();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ApplyInputClickListener(InputDialog inputDialog) {
        this.owner = inputDialog;
    }
}
