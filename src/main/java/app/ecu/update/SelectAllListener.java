/*
 * Applies the select-all box's new state to each task in the owning dialog's adapter, skipping
 * tasks marked for forced update, and then refreshes the list so the rows redraw their boxes.
 */
package app.ecu.update;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import chery.report.EcuUpgradeTask;

public final class SelectAllListener implements CompoundButton.OnCheckedChangeListener {
    public final EcuUpgradeDialog2 owner;

    public SelectAllListener(EcuUpgradeDialog2 object) {
        owner = object;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        List<EcuUpgradeTask> infos = this.owner.ecuAdapter.items;
        // A null or empty task list skips the loop and the refresh, but the click is still
        // tracked.
        if (infos != null && infos.size() > 0) {
            // Forced updates keep their own check state
            for (int i = 0; i < infos.size(); i++) {
                boolean flag = infos.get(i).isForceUpdate();
                // Checking marks every non-forced task. Unchecking clears only the non-forced
                // tasks that are currently checked.
                if (isChecked) {
                    if (!flag) {
                        infos.get(i).setChecked(true);
                    }
                } else if (!flag && infos.get(i).isChecked()) {
                    infos.get(i).setChecked(false);
                }
            }
            this.owner.ecuAdapter.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
