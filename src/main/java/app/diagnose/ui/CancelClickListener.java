package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CancelClickListener implements View.OnClickListener {

    public final SerialDialogFragment owner;

    public CancelClickListener(SerialDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Closing the dialog also clears selectedSerial, so a cancelled choice is not used later.
        owner.bindDialog.dismiss();
        owner.selectedSerial = "";
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
