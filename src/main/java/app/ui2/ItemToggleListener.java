/*
 * Toggles a row's check box when the row is tapped. It then copies the new checked state onto the
 * row's layout and two text views as their activated state, so their state-based drawables and
 * colors follow the selection.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import adapter.SelectableListAdapter;

public final class ItemToggleListener implements AdapterView.OnItemClickListener {

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Each row view must carry a SelectableListAdapter.ViewHolder as its tag, or this cast
        // throws.
        SelectableListAdapter.ViewHolder diagFragmentStatus = (SelectableListAdapter.ViewHolder) view.getTag();
        diagFragmentStatus.checkBox.toggle();
        diagFragmentStatus.layout.setActivated(diagFragmentStatus.checkBox.isChecked());
        diagFragmentStatus.textView.setActivated(diagFragmentStatus.checkBox.isChecked());
        diagFragmentStatus.subTextView.setActivated(diagFragmentStatus.checkBox.isChecked());
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
