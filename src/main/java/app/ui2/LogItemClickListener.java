/*
 * Handles taps on the data-collect history list. Each tap flips the tapped record's checked flag,
 * then checks whether every record in the adapter is now checked and updates the bottom-right
 * select/unselect label to match. Last, it refreshes the list and reports the tap to the analytics
 * tracker.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.diag.DiagnosticLogs;

import java.util.Iterator;
import java.util.List;

public final class LogItemClickListener implements AdapterView.OnItemClickListener {
    public final DataCollectHistoryFragment activity;

    public LogItemClickListener(DataCollectHistoryFragment activity) {
        this.activity = activity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tap positions are offset by one, so position 1 maps to record index 0; this needs
        // position to be at least 1.
        this.activity.records.get(position - 1).setChecked(!this.activity.records.get(position - 1).isChecked());
        List list = this.activity.adapter.records;
        // An empty adapter list leaves the flag true, so it counts as all selected.
        boolean boolValue = true;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            if (!((DiagnosticLogs.DataLogRecord) it.next()).isChecked()) {
                boolValue = false;
            }
        }
        Boolean isAll = Boolean.valueOf(boolValue);
        // When all records are checked, the order of the two labels passed depends on whether the
        // current label equals the select text. Otherwise the unselect-then-select order is always
        // used.
        if (isAll.booleanValue()) {
            if (this.activity.getString(R.string.common_select).equalsIgnoreCase(this.activity.getBottomRightViewText(this.activity.bottomLayout, 0))) {
                this.activity.resetBottomRightViewTextByStrId(this.activity.bottomLayout, this.activity.getString(R.string.common_select), this.activity.getString(R.string.common_unselect));
            } else {
                this.activity.resetBottomRightViewTextByStrId(this.activity.bottomLayout, this.activity.getString(R.string.common_unselect), this.activity.getString(R.string.common_select));
            }
        } else {
            this.activity.resetBottomRightViewTextByStrId(this.activity.bottomLayout, this.activity.getString(R.string.common_unselect), this.activity.getString(R.string.common_select));
        }
        this.activity.adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
