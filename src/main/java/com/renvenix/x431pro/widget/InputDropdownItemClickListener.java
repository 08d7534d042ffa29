/*
 * Puts the tapped row's text into an InputDropdownEditText, forwards the tap to the widget's own
 * item listener if one is set, and sends message 1 to the widget's handler.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class InputDropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final InputDropdownEditText inputEditText;

    public InputDropdownItemClickListener(InputDropdownEditText inputDropdownEditText) {
        this.inputEditText = inputDropdownEditText;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // A position at or beyond the end of the items list skips everything except the tracking
        // call below.
        if (i < this.inputEditText.items.size()) {
            this.inputEditText.setText(this.inputEditText.items.get(i));
            InputDropdownEditText inputDropdownEditText = this.inputEditText;
            AdapterView.OnItemClickListener onItemClickListener = inputDropdownEditText.itemClickListener;
            if (onItemClickListener != null) {
                // The forwarded call passes the edit text itself as the view, not the tapped row.
                onItemClickListener.onItemClick(adapterView, inputDropdownEditText, i, id);
            }
            this.inputEditText.handler.sendEmptyMessage(1);
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
