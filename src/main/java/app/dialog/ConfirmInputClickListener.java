/*
 * Click handler for a SearchDialog: the input field's text, read as a string at click time, goes
 * to onConfirmInput, then closeInput is called and the click is reported to the analytics helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmInputClickListener implements View.OnClickListener {
    public final SearchDialog owner;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.onConfirmInput(this.owner.inputField.getText().toString());
        this.owner.closeInput();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ConfirmInputClickListener(SearchDialog searchDialog) {
        this.owner = searchDialog;
    }
}
