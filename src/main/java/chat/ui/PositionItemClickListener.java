/*
 * Forwards each list item click to a PositionSelectionHandler as the position alone, drops view,
 * parent and id, then reports the click to the Sensors Data tracking helper.
 */
package chat.ui;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 转发OnItemClickListener
 */
public final class PositionItemClickListener implements AdapterView.OnItemClickListener
{
    public final PositionSelectionHandler target;

    public PositionItemClickListener(PositionSelectionHandler target)
    {
        this.target = target;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        target.selectPosition(position);
        // Runs after selectPosition returns, so an exception from the handler skips tracking.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
