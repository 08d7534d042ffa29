/*
 * Opens StudyReplayActivity for the tapped replay item, using the item's base id and base URL read
 * from the owner's video adapter.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.activity.diagnose.StudyReplayActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.net.CarHistoryItem;

public final class ReplayItemClickListener implements AdapterView.OnItemClickListener {
    public final VideoPlaybackFragment owner;

    public ReplayItemClickListener(VideoPlaybackFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Positions after the first are shifted down by one before reading the adapter. For
        // example, position 3 reads adapter item 2, while positions 0 and 1 both read item 0.
        final int index = (position > 0) ? (position - 1) : position;
        final CarHistoryItem item = owner.videoAdapter.getItem(index);
        StudyReplayActivity.startWithId(owner.getActivity(), item.getBase_id(), item.getBase_url());
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
