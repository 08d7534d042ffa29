/*
 * Toggles the check flag of the tapped entry in the fragment's reportFiles list, then refreshes
 * the fragment's adapter so the row states redraw.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.module.mine.model.ReportFileInfo;

public final class LogFileItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectLogFileFragment fragment;

    public LogFileItemClickListener(SelectLogFileFragment selectLogFileFragment) {
        this.fragment = selectLogFileFragment;
    }

    // Single selection: tapping a checked item unchecks it, otherwise it becomes the only checked one.
    @Override
    @com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (((ReportFileInfo) this.fragment.reportFiles.get(i)).isCheck()) {
            ((ReportFileInfo) this.fragment.reportFiles.get(i)).setCheck(false);
        } else {
            // Clearing every entry, not just the previous one, keeps at most one checked even when
            // several were pre-checked from the fragment's SelectedFiles argument.
            for (int index = 0; index < this.fragment.reportFiles.size(); index++) {
                ((ReportFileInfo) this.fragment.reportFiles.get(index)).setCheck(false);
            }
            ((ReportFileInfo) this.fragment.reportFiles.get(i)).setCheck(true);
        }
        // Once the fragment's handler has run, the adapter holds this same list object, so
        // notifying is enough to redraw.
        this.fragment.adapter.notifyDataSetChanged();
        com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
