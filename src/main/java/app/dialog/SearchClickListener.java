/*
 * Passes the owner InputDialog2's input text to onConfirmInput when tapped, then hides the soft
 * keyboard and reports the click to analytics.
 */
package app.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SearchClickListener implements View.OnClickListener {
    public final InputDialog2 owner;

    public SearchClickListener(InputDialog2 owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The text is handed over before the keyboard is hidden; the field's window token ties the
        // hide request to the window holding that field.
        this.owner.onConfirmInput(this.owner.inputEdit.getText().toString());
        ((InputMethodManager)this.owner.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE))
            .hideSoftInputFromWindow(this.owner.inputEdit.getWindowToken(), 0);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
