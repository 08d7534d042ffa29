/*
 * Stores a list row's new check state in its SoftwareItem, then keeps the owning dialog's
 * select-all box in line with all the items. The adapter's callback is cast to EcuUpgradeDialog.
 * Before this listener changes the select-all box, it sets that dialog's suppressCheckEvent flag.
 */
package app.ecu.update;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import chery.report.SoftwareItem;

public final class EcuItemCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EcuUpdateAdapter adapter;
    public final SoftwareItem item;

    public EcuItemCheckListener(EcuUpdateAdapter adapter, SoftwareItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        item.setChecked(isChecked);
        EcuUpdateAdapter.Callback callback = adapter.callback;
        if (callback != null) {
            EcuUpgradeDialog dialog = (EcuUpgradeDialog) callback;
            // Keep the "select all" box in step with the item states
            if (!isChecked) {
                if (dialog.checkAllBox.isChecked()) {
                    dialog.suppressCheckEvent = true;
                    dialog.checkAllBox.setChecked(false);
                }
            } else {
                List<SoftwareItem> items = dialog.adapter.items;
                // A null or empty item list leaves select-all untouched.
                if (items != null && items.size() > 0) {
                    boolean allChecked = true;
                    for (int i = 0; i < items.size(); i++) {
                        if (!items.get(i).isChecked()) {
                            allChecked = false;
                        }
                    }
                    if (!dialog.checkAllBox.isChecked() && allChecked) {
                        dialog.suppressCheckEvent = true;
                        dialog.checkAllBox.setChecked(true);
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
