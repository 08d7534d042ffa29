/*
 * Item click handler for a VinDropdownEditText's list: it writes the chosen entry from items into
 * the field, puts the cursor at its end, sends message 1 to the edit text's handler, and records
 * the list click.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

//单项选择下拉框--点击下拉出来列表每一项时的事件处理类
public final class VinDropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final VinDropdownEditText editText;

    public VinDropdownItemClickListener(VinDropdownEditText editText) {
        this.editText = editText;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        editText.setText(editText.items.get(position));
        // The selection index is the entry's length, so an entry of 5 characters leaves the cursor
        // at 5, after the last character.
        editText.setSelection(editText.items.get(position).length());
        editText.handler.sendEmptyMessage(1);
        SensorsDataAutoTrackHelper.trackListView(parent, v, position);
    }
}
