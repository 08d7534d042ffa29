/*
 * Click listener that closes the dialog held inside a SelectionDialog, then reports the click to
 * the Sensors Data analytics helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener2 implements View.OnClickListener {
    public final SelectionDialog dialog;

    public DismissClickListener2(SelectionDialog selectionDialog) {
        this.dialog = selectionDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dismisses the nested dialog field, not the SelectionDialog object itself.
        this.dialog.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
