/*
 * Handles the cancel button of a LicensePlateDialogHolder: it calls the holder's onCancel first,
 * then dismisses the holder, then records the click with the Sensors Data auto-track helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CancelClickListener implements View.OnClickListener {
    public final LicensePlateDialogHolder owner;

    public CancelClickListener(LicensePlateDialogHolder owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        this.owner.onCancel();
        this.owner.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
