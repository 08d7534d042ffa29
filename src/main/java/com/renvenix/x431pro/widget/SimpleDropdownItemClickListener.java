/*
 * Item click handler for a SimpleDropdownEditText's list: it copies the chosen entry from the edit
 * text's items into its text, sends message 1 to its dismissHandler, and records the list click
 * with the Sensors Data helper.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

//单项选择下拉框--点击下拉出来列表每一项时的事件处理类
public final class SimpleDropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final SimpleDropdownEditText editText;

    public SimpleDropdownItemClickListener(SimpleDropdownEditText editText) {
        this.editText = editText;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // position indexes editText.items directly, so the shown list must have the same order and
        // length as items.
        editText.setText(editText.items.get(position));
        editText.dismissHandler.sendEmptyMessage(1);
        SensorsDataAutoTrackHelper.trackListView(parent, v, position);
    }
}
