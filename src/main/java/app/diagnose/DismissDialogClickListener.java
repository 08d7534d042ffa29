/*
 * Click listener that closes the dialog held by the given ConfirmDialog and then reports the click
 * to Sensors Data tracking.
 */
package app.diagnose;

import app.dialog.ConfirmDialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final ConfirmDialog confirmDialog;

    public DismissDialogClickListener(ConfirmDialog confirmDialog) {
        this.confirmDialog = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dismissal happens first, and tracking then records the click on the passed view.
        this.confirmDialog.dialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
