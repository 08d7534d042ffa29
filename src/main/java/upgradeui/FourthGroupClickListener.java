package upgradeui;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// Stand-in: a group tap toggles the package in fragment.secondaryAdapter; true keeps the group from expanding.
public final class FourthGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final UpgradeFragment fragment;

    public FourthGroupClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        SoftToggle.toggleGroup(fragment, fragment.secondaryAdapter, groupPosition);
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, view, groupPosition);
        return true;
    }
}
