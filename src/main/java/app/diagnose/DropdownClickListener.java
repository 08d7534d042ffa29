/*
 * Shows a dropdown popup under a text view listing the given items, and writes the tapped item
 * back into that view as its text. Each click first dismisses every popup tracked in the host's
 * popupMap, then records the new popup under this anchor view, so the map holds one popup per
 * anchor.
 */
package app.diagnose;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.dialog.SpinnerPopup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;
import java.util.Set;

public final class DropdownClickListener implements View.OnClickListener {
    public final ItemMenuFragment host;
    public final TextView anchorView;
    public final List items;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dismissed popups stay in the map; only the entry for this anchor is replaced below.
        for (TextView key : host.popupMap.keySet()) {
            host.popupMap.get(key).dismiss();
        }

        if (host.popupMap.containsKey(anchorView)) {
            host.popupMap.remove(anchorView);
        }

        SpinnerPopup popup = new SpinnerPopup(host.context);
        host.popupMap.put(anchorView, popup);
        // Matching the anchor's width lines the list up under the field it fills.
        popup.width = anchorView.getWidth();
        popup.itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each entry of items is cast to CharSequence here, so the list must hold text
                // values such as Strings, or this cast throws ClassCastException.
                anchorView.setText((CharSequence) items.get(position));
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        };
        popup.showAtDefault(anchorView, items);


        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public DropdownClickListener(ItemMenuFragment host, TextView anchorView, List items) {
        this.host = host;
        this.anchorView = anchorView;
        this.items = items;
    }
}
