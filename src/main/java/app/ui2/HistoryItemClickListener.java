/*
 * Toggles the checked flag of the tapped log record in SelectLogFileFragment2 and sets the row's
 * checkbox to the new value, then reports the click to Sensors Data tracking.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import adapters.LogListAdapter;
import app.diag.DiagnosticLogs;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Fragment whose logItems list holds the records being toggled.
     */
    public final SelectLogFileFragment2 owner;

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SelectLogFileFragment2 selectLogFileFragment2 = owner;
        // The list position is used directly as the index into logItems.
        boolean checked = !((DiagnosticLogs.DataLogRecord) selectLogFileFragment2.logItems.get(position)).isChecked();
        ((DiagnosticLogs.DataLogRecord) selectLogFileFragment2.logItems.get(position)).setChecked(checked);
        ((LogListAdapter.ViewHolder) view.getTag()).checkBox.setChecked(((DiagnosticLogs.DataLogRecord) owner.logItems.get(position)).isChecked());
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    public HistoryItemClickListener(SelectLogFileFragment2 selectLogFileFragment2) {
        owner = selectLogFileFragment2;
    }
}
