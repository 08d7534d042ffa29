/*
 * Resets the owning ItemSelectFragment's selection on click. It clears the selected index,
 * highlights the all button green and the filter button plain, and puts the adapter back on the
 * full item list with no highlighted row. It then reports (-1, -1) to the selection listener.
 */
package app.diagnose;

import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearSelectionListener implements View.OnClickListener {
    public final ItemSelectFragment owner;

    public ClearSelectionListener(ItemSelectFragment owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.selectedIndex = -1;
        owner.filterButton
                .setBackgroundResource(R.drawable.bg_content_btn_in_white_out_gray);
        owner.allButton
                .setBackgroundResource(R.drawable.bg_content_btn_in_green_out_gray);
        owner.itemAdapter.items = owner.allItems;
        owner.itemAdapter.selectedPosition = -1;
        owner.itemAdapter.notifyDataSetChanged();
        owner.selectListener.onSelected(-1, -1);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
