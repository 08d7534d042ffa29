/*
 * Forwards each list item click to a ListSelectionHandler as the view and position, drops parent
 * and id, then reports the click to the Sensors Data tracking helper.
 */
package chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 转发OnItemClickListener
 */
public final class ForwardingItemClickListenerOne implements AdapterView.OnItemClickListener
{
    public final ListSelectionHandler target;

    public ForwardingItemClickListenerOne(ListSelectionHandler target)
    {
        this.target = target;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        target.onItemSelected(view, position);
        // Tracking runs after the handler returns, so an exception from the handler skips it.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
