/*
 * Select-all checkbox handler that copies the box's new state onto every ECU item in the adapter
 * and redraws the list, unless the dialog has asked for this one change to be ignored.
 */
package app.ecu.update;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import chery.report.SoftwareItem;

public final class EcuAllCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EcuUpgradeDialog dialog;

    public EcuAllCheckListener(EcuUpgradeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // A set flag swallows exactly one change and clears itself, so code can flip the box
        // without altering the item checks.
        if (dialog.suppressCheckEvent) {
            dialog.suppressCheckEvent = false;
        } else {
            List<SoftwareItem> items = dialog.adapter.items;
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).setChecked(isChecked);
                }
                dialog.adapter.notifyDataSetChanged();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }
}
