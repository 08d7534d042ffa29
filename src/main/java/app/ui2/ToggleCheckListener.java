/*
 * Flips the check flag of the tapped diagnostic record in the history fragment's logs list, then
 * refreshes the adapter so the rows redraw.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import app.model2.DiagnosticRecord;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ToggleCheckListener implements AdapterView.OnItemClickListener {
    public final DiagLogHistoryFragment fragment;

    public ToggleCheckListener(DiagLogHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long j) {
        // The list position is shifted down by one to index logs, so position 1 selects the first
        // record.
        DiagnosticRecord diagnosticRecord = this.fragment.logs.get(position - 1);
        diagnosticRecord.setCheck(!diagnosticRecord.isCheck());
        // Only the record's flag changes here; notifyDataSetChanged makes the adapter rebind its
        // rows from the updated records.
        this.fragment.adapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
