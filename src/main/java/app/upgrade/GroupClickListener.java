/*
 * Handles a tap on a group header of the upgrade list. A group that is not mandatory flips its
 * checked flag and pushes the new value down to some of its sub-packages; then the list is redrawn
 * and the bottom bar is told. Mandatory or null groups are left alone, and any exception is
 * printed and swallowed.
 */
package app.upgrade;

import android.view.View;
import android.widget.ExpandableListView;

import app.model.software.CarDivisionSoft;
import app.model.software.SoftItem;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.renvenix.x431pro.utils.StringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util2.CoreUtils;

public final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final UpgradeFragment activity;

    public GroupClickListener(UpgradeFragment upgrateActivity) {
        this.activity = upgrateActivity;
    }

    @Override // android.widget.ExpandableListView.OnGroupClickListener
    @SensorsDataInstrumented
    public final boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long j) {
        CoreUtils.logDebug("bob", "onGroupClick enter,groupPosition=" + i);
        try {
            SoftItem softItem = activity.adapterAll.getDataList().get(i);
            // The null check covers null entries in the list; an index past the end throws and is
            // caught below.
            if (softItem != null && !softItem.isMust()) {
                softItem.setChecked(!softItem.isChecked());
                if (!(softItem.getCarDivisionSoftDtoList() == null || softItem.getCarDivisionSoftDtoList().isEmpty())) {
                    for (CarDivisionSoft carDivisionSoft : softItem.getCarDivisionSoftDtoList()) {
                        if (!carDivisionSoft.isMust()) {
                            // A sub-package follows the group only if it is not mandatory and
                            // StringUtils.isVersionLess reports getvNum() below
                            // getMaxOldVersion(); others keep their own state.
                            if (StringUtils.isVersionLess(carDivisionSoft.getvNum(), carDivisionSoft.getMaxOldVersion())) {
                                // Copies the group's new state rather than flipping, so after one
                                // tap all qualifying sub-packages match the group even if they
                                // differed before.
                                carDivisionSoft.setChecked(softItem.isChecked());
                            }
                        }
                    }
                }
                activity.adapterAll.notifyDataSetChanged();
                activity.bottomBarListener.onCheckChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(expandableListView, view, i);
        // Returning true consumes the click, so the list does not expand or collapse the group on
        // this tap.
        return true;
    }
}
