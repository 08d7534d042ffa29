/*
 * Passes the InputDialog's current input text, untrimmed, to onConfirm, then calls the dialog's
 * showKeyboard, and finally records the click with the Sensors Data auto-track helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SearchAndUpdateClickListener implements View.OnClickListener {
    public final InputDialog owner;

    public SearchAndUpdateClickListener(InputDialog owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.onConfirm(owner.inputField.getText().toString());
        owner.showKeyboard();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
