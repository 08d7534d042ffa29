/*
 * Checked-change listener that copies a compound button's new state into the checked flag of one
 * CanConfigModel, then reports the change to the tracker as a view click.
 */
package app.can.listener;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.can.CanConfigModel;

public final class ItemCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CanConfigModel item;

    public ItemCheckedListener(CanConfigModel model) {
        this.item = model;
    }

    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The model follows the button on every change, both checking and unchecking.
        this.item.setChecked(isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
