package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Picking a tester from the drop-down: the name goes into the field and is kept as the last
 * tester; a set callback is told the picked row.
 */
public final class TesterInfoItemClickListener implements AdapterView.OnItemClickListener {
    public final TesterInfoDropdownEditText editText;

    public TesterInfoItemClickListener(TesterInfoDropdownEditText editText) {
        this.editText = editText;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = editText.items.get(position);
        if (editText.popupWindow != null) {
            editText.popupWindow.dismiss();
        }
        editText.setText(item);
        editText.setSelection(item.length());
        if (editText.presenter != null) {
            editText.presenter.setLastTester(item);
        }
        if (editText.callback != null) {
            editText.callback.onResult(position);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
