/*
 * Reacts to taps on a SensorSelectDialog grid: the tapped position becomes the dialog's selected
 * index and the adapter's highlighted row, then the grid redraws.
 */
package app.tpms;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GridItemClickListener implements AdapterView.OnItemClickListener {
    public final SensorSelectDialog dialog;

    public GridItemClickListener(SensorSelectDialog sensorSelectDialog) {
        this.dialog = sensorSelectDialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The confirm button reads this index; the adapter copy below only drives the highlight.
        this.dialog.selectedIndex = i;
        SensorSelectDialog.SensorAdapter sensorAdapter = this.dialog.sensorAdapter;
        sensorAdapter.selectedPosition = i;
        sensorAdapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
