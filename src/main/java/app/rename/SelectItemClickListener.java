/*
 * Toggles a row's selection in its ReportAdapter when the row's check box area is clicked, then
 * reports the click to the tracking helper.
 */
package app.rename;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SelectItemClickListener implements View.OnClickListener {
    public final MergeReportFragment.ReportAdapter adapter;
    public final ListItem item ;

    public SelectItemClickListener(MergeReportFragment.ReportAdapter adapter, ListItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // toggleSelect clears the other rows, so at most one row stays selected.
        adapter.toggleSelect(item);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
