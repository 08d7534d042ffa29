/*
 * Click handler for a SearchDialog: it passes the current input-field text to onClearInput, then
 * calls closeInput, then reports the click to the analytics helper. ConfirmInputClickListener
 * takes the same steps but calls onConfirmInput.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearInputClickListener implements View.OnClickListener {
    public final SearchDialog owner;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.onClearInput(this.owner.inputField.getText().toString());
        this.owner.closeInput();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ClearInputClickListener(SearchDialog searchDialog) {
        this.owner = searchDialog;
    }
}
