/*
 * Switches the sensor fragment's manual ID field between two input modes when the spinner
 * selection changes. Position 0 turns hex mode on with an 8-character limit, and any other
 * position turns it off with a 10-character limit. Each selection also attaches a new keyboard
 * helper bound to the field and the current page view.
 */
package app.tpms2;

import android.text.InputFilter;
import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.keyboard.EditTextKeyboardHelper;

public final class InputModeSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final TpmsTsapFragment sensorFragment;

    public InputModeSpinnerListener(TpmsTsapFragment tpmsTsapFragment) {
        this.sensorFragment = tpmsTsapFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    @SensorsDataInstrumented
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        if (i == 0) {
            // The field is cleared only when the mode actually changes, so selecting the mode
            // already in use keeps the typed ID.
            if (!this.sensorFragment.hexIdMode) {
                this.sensorFragment.manualIdInput.setText("");
            }
            this.sensorFragment.hexIdMode = true;
            this.sensorFragment.manualIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
            // The two booleans passed to the helper are swapped between the modes: true, false for
            // hex and false, true otherwise.
            new EditTextKeyboardHelper(this.sensorFragment.manualIdInput, this.sensorFragment.pageViews.get(this.sensorFragment.pageIndex), true, false);
        } else {
            if (this.sensorFragment.hexIdMode) {
                this.sensorFragment.manualIdInput.setText("");
            }
            this.sensorFragment.hexIdMode = false;
            this.sensorFragment.manualIdInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            new EditTextKeyboardHelper(this.sensorFragment.manualIdInput, this.sensorFragment.pageViews.get(this.sensorFragment.pageIndex), false, true);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
