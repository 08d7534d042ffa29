/*
 * List click listener for a PridatorLoginDialog. The clicked row fills transactionInput with the
 * matching transactionTypes entry and sets a 1-based actionType before the click is tracked.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public final class ItemSelectListener implements AdapterView.OnItemClickListener {

    public final PridatorLoginDialog owner;

    public ItemSelectListener(PridatorLoginDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // transactionTypes needs at least as many entries as the list has rows, or indexing by
        // position throws.
        this.owner.transactionInput.setText(this.owner.transactionTypes[position]);
        // Positions start at 0 but actionType starts at 1, so the third row (position 2) sets
        // actionType 3.
        this.owner.actionType = position + 1;
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
