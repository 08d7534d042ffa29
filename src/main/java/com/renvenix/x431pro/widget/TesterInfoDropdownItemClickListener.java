/*
 * Item click handler for a TesterInfoDropdownEditText's list, with three outcomes. An entry equal
 * to ActionListener.ADD_NEW_ITEM, ignoring case, opens an InfoDialog that gets the edit text's
 * callback. The first entry clears the text when firstOneNull is set. Any other entry is written
 * in with the cursor after it. Every case then sends message 1 to dismissHandler and records the
 * list click.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.dialog.ActionListener;
import app.dialog.InfoDialog;

public final class TesterInfoDropdownItemClickListener implements AdapterView.OnItemClickListener {
    public final TesterInfoDropdownEditText editText;

    public TesterInfoDropdownItemClickListener(TesterInfoDropdownEditText editText) {
        this.editText = editText;
    }

    @SensorsDataInstrumented
    @Override
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        String item = editText.items.get(position);
        // This check comes first, so an add-new entry wins even at position 0 with firstOneNull
        // set.
        if (ActionListener.ADD_NEW_ITEM.equalsIgnoreCase(item)) {
            final InfoDialog fragment = new InfoDialog(editText.context, null, null, 0);
            fragment.init();
            fragment.setCanceledOnTouchOutside(false);
            fragment.show();
            fragment.callback = editText.callback;
        } else if (position == 0 && editText.firstOneNull) {
            editText.setText("");
        } else {
            editText.setText(item);
            editText.setSelection(item.length());
        }
        editText.dismissHandler.sendEmptyMessage(1);
        SensorsDataAutoTrackHelper.trackListView(parent, v, position);
    }
}
