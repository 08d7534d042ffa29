/*
 * Handles a tap on a drop-down row by copying that row's text into the owning
 * BaseDropDownEditText, recording the chosen index, notifying its callbacks and asking its handler
 * to close the list. All the state it touches lives on the edit text, so the listener holds only
 * that reference.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import com.renvenix.diagnosemodule.bean.BasicInputBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 下拉列表项点击监听器
 */
public final class DropDownItemClickListener implements AdapterView.OnItemClickListener {
    public final BaseDropDownEditText editText;

    public DropDownItemClickListener(BaseDropDownEditText editText) {
        this.editText = editText;
    }

    @Override
@SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position indexes editText.items directly, so the adapter's rows must match that list
        // one to one.
        String selectedItem = editText.items.get(position);

        editText.selectedPosition = position;
        editText.setText(selectedItem);
        // Moves the cursor to the end of the inserted text; for "ABC" it lands at index 3.
        editText.setSelection(selectedItem.length());

        if (editText.selectItemCallback != null) {
            editText.selectItemCallback.onItemSelected(position, selectedItem);
        }

        BasicInputBean inputBean = editText.basicInputBean;
        if (inputBean != null) {
            inputBean.setSelectValue(selectedItem);
        }

        // The bean already holds the new value here, so the general callback, given code 0, sees
        // the selection.
        if (editText.commonCallback != null && editText.basicInputBean != null) {
            editText.commonCallback.onResult(0, editText.basicInputBean);
        }

        // Closing is posted to the edit text's handler as message 1 instead of being done inside
        // this callback.
        editText.dismissHandler.sendEmptyMessage(1);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }
}
