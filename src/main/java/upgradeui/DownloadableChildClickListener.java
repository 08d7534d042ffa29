package upgradeui;

import android.view.View;
import android.widget.ExpandableListView;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

// Stand-in: a child tap toggles one sub-package in fragment.adapterOther.
public final class DownloadableChildClickListener implements ExpandableListView.OnChildClickListener {
    public final UpgradeFragment fragment;

    public DownloadableChildClickListener(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
        SoftToggle.toggleChild(fragment, fragment.adapterOther, groupPosition, childPosition);
        SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, view, groupPosition, childPosition);
        return true;
    }
}
