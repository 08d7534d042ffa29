/*
 * Handles a tap on a suggestion row of a MulitInputFilterTextView and writes the chosen text into
 * an input row of a CustomInputFragment. The text is taken from the filtered list or the full list
 * and shown in the row's text view. It is also stored as the prefix of the matching input item,
 * and the keyboard is closed. For command type "2920" the fragment clears its result and runs the
 * command again straight away.
 */
package com.renvenix.x431pro.widget;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import diagnose.CustomInputFragment;
import diagnose.CustomInputFragment.ItemAdapter.PrefixSelectListener;
import com.renvenix.x431pro.utils.KeyboardUtils;

public final class FilterTextItemClickListener implements AdapterView.OnItemClickListener {
    public final MulitInputFilterTextView filterTextView;

    @Override // android.widget.AdapterView.OnItemClickListener
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        MulitInputFilterTextView.ItemSelectListener itemSelectListener = this.filterTextView.itemSelectListener;
        if (itemSelectListener != null) {
            // Position i indexes filterList while filtering and sourceList otherwise, so the
            // adapter must be showing that same list; if not, the wrong text is picked or an
            // IndexOutOfBoundsException is thrown.
            String itemFace = this.filterTextView.isFiltering ? this.filterTextView.filterList.get(i) : this.filterTextView.sourceList.get(i);
            // Any select listener other than a PrefixSelectListener makes this cast throw
            // ClassCastException.
            PrefixSelectListener listener = (PrefixSelectListener) itemSelectListener;
            listener.textView.setText(itemFace);
            // index picks the input item to update, while row, below, is the value passed to
            // executeCommand.
            listener.outer.owner.inputItems.get(listener.index).setPrefix(itemFace);
            listener.textView.clearFocus();
            KeyboardUtils.hideKeyboard(listener.textView);
            if (listener.outer.owner.commandType.equals("2920")) {
                CustomInputFragment fragment = listener.outer.owner;
                int row = listener.row;
                fragment.clearResult();
                fragment.executeCommand(row, 1, fragment.commandArgs);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    public FilterTextItemClickListener(MulitInputFilterTextView mulitInputFilterTextView) {
        this.filterTextView = mulitInputFilterTextView;
    }
}
