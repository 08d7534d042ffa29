/*
 * Click listener that reads the current text of an AutoUpdateSettingsFragment's inputView, passes
 * it to that fragment's applyInput and then records the click.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TextInputClickListener implements View.OnClickListener {

    public final AutoUpdateSettingsFragment dialog;

    public TextInputClickListener(AutoUpdateSettingsFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The text is read at click time, so whatever is in the field when the button is pressed
        // is applied.
        this.dialog
                .applyInput(this.dialog.inputView.getText().toString());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
