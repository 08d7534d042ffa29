/*
 * Handles a tap in the item list: it marks the tapped row as selected in the adapter, highlights
 * the matching pins on the PinSelectionView according to the item's type, and stores that type in
 * the fragment.
 */
package app.diagnose;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.x431pro.widget.PinSelectionView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class PinSelectionItemClickListener implements AdapterView.OnItemClickListener {
    public final ItemSelectFragment fragment;

    public PinSelectionItemClickListener(ItemSelectFragment itemSelectFragment) {
        this.fragment = itemSelectFragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        ItemSelectFragment.ItemSelectAdapter adapter = this.fragment.itemAdapter;
        // selectedPosition is set before notifyDataSetChanged so the redraw uses the new row.
        adapter.selectedPosition = i;
        adapter.notifyDataSetChanged();
        PinSelectionView pinSelectionView = this.fragment.pinSelectionView;
        // Types 1, 3, 6 and 11 select a pin pair (type 6 selects pins 6 and 14), and types 7 and 9
        // select a single pin; any other type changes no pins.
        switch (this.fragment.itemAdapter.items.get(i).type) {
            case 1:
                pinSelectionView.setPinPairSelected(1, 9);
                break;
            case 3:
                pinSelectionView.setPinPairSelected(3, 11);
                break;
            case 6:
                pinSelectionView.setPinPairSelected(6, 14);
                break;
            case 7:
                pinSelectionView.setPinSelected(7);
                break;
            case 9:
                pinSelectionView.setPinSelected(9);
                break;
            case 11:
                pinSelectionView.setPinPairSelected(12, 11);
                break;
        }
        ItemSelectFragment itemSelectFragment = this.fragment;
        // selectedType is stored even for types the switch ignores.
        itemSelectFragment.selectedType = itemSelectFragment.itemAdapter.items.get(i).type;
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
