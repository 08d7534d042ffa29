/*
 * Handles a tap on a child row of the upgrade list. It finds the sub-package through the
 * fragment's adapter data, flips its checked flag, redraws the list and tells the bottom bar the
 * selection changed; any failure is printed and swallowed.
 */
package app.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import app.model.software.CarDivisionSoft;
import app.model.software.SoftItem;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;

/**
 * Toggles one sub-package. Like the group tap, a mandatory sub-package ignores the tap.
 */
public final class ChildClickListener implements ExpandableListView.OnChildClickListener {
    public final UpgradeFragment activity;

    public ChildClickListener(UpgradeFragment upgrateActivity) {
        this.activity = upgrateActivity;
    }

    @Override // android.widget.ExpandableListView.OnChildClickListener
    @SensorsDataInstrumented
    public final boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i2, long j) {
        CoreUtils.logDebug("bob", "onChildClick enter,groupPosition=" + i + ",childPos=" + i2);
        try {
            // Group index i picks the SoftItem and child index i2 picks its sub-package; a null
            // list or an index out of range throws into the catch below, so nothing is toggled.
            CarDivisionSoft carDivisionSoft = activity.adapterAll.getDataList().get(i).getCarDivisionSoftDtoList().get(i2);
            if (!carDivisionSoft.isMust()) {
                carDivisionSoft.setChecked(!carDivisionSoft.isChecked());
                activity.adapterAll.notifyDataSetChanged();
                // Runs only after a real toggle, so the bottom bar hears of changes only.
                activity.bottomBarListener.onCheckChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(expandableListView, view, i, i2);
        // Returning true marks the click as handled by this listener.
        return true;
    }
}
