package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * Battery type list of the battery report dialog: shows the picked type and keeps its index.
 */
public final class BatteryTypeSelectListener implements AdapterView.OnItemClickListener {
    public final BatteryReportDialog owner;

    public BatteryTypeSelectListener(BatteryReportDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        owner.batteryTypeIndex = position;
        owner.batteryTypeEdit.setText(owner.batteryTypes[position]);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
