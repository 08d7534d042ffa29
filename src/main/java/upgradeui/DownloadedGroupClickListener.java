package upgradeui;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// Stand-in: a group tap toggles the package in fragment.adapterSelected; true keeps the group from expanding.
public final class DownloadedGroupClickListener implements ExpandableListView.OnGroupClickListener {
    public final UpgradeFragment fragment;

    public DownloadedGroupClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        SoftToggle.toggleGroup(fragment, fragment.adapterSelected, groupPosition);
        SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, view, groupPosition);
        return true;
    }
}
