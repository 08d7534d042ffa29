/*
 * Click handler that makes a text field act as a drop-down. Each click closes every SpinnerPopup
 * the owning MultiInputDialog tracks. It then builds a fresh popup as wide as the field, registers
 * it in the owner's popups map under this field, and shows the given items. Picking an entry
 * writes it into the field.
 */
package app.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Iterator;
import java.util.List;

public final class DropdownClickListener implements View.OnClickListener {

    public final TextView anchorView;
    public final List items;
    public final MultiInputDialog owner;

    public DropdownClickListener(MultiInputDialog multiInputDialog, TextView textView, List list) {
        owner = multiInputDialog;
        anchorView = textView;
        items = list;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Dismisses the popups of all anchors so only one list is visible at a time. The dismissed
        // popups stay in the map.
        Iterator anchorIterator = owner.popups.keySet().iterator();
        while (true) {
            if (anchorIterator.hasNext()) {
                TextView anchor = (TextView) anchorIterator.next();
                SpinnerPopup currentPopup = owner.popups.get(anchor);
                currentPopup.dismiss();
            } else {
                break;
            }
        }
        if (owner.popups.containsKey(anchorView)) {
            owner.popups.remove(anchorView);
        }
        SpinnerPopup newPopup = new SpinnerPopup(owner.context);
        newPopup.hideScrollBar();
        owner.popups.put(anchorView, newPopup);
        // The width is read at click time, so the list matches the field's current pixel width.
        newPopup.width = anchorView.getWidth();
        newPopup.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> plvItem, View view, int pos, long id) {
                // Elements of items must be CharSequence, or this cast fails when an entry is
                // picked.
                anchorView.setText((CharSequence) items.get(pos));
                SensorsDataAutoTrackHelper.trackListView(plvItem, view, pos);
            }
        };
        newPopup.showList(anchorView, items);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
