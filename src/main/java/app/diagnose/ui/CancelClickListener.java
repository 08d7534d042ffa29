package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CancelClickListener implements View.OnClickListener {

    public final AitEquipmentFragment owner;

    public CancelClickListener(AitEquipmentFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Closing the dialog also clears selectedItem, so a cancelled choice is not used later.
        owner.bindingDialog.dismiss();
        owner.selectedItem = "";
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
